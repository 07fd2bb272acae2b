/*
 * Lists the maps of the current network and opens or downloads the one the user taps. onCreateView
 * fills the adapter from the network manager. A click records a tracking event, then either hands
 * an already stored file to the viewer for its type or starts a download. The download callback
 * writes the body to the local path derived from the url, then posts back to the UI thread to hide
 * the spinner and show the status icon, switched to the eye on success. Failures show a toast and
 * restore the icon.
 */
package com.is.android.views.plans;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.calberio.log.Timber;
import com.calberio.model.core.data.network.AppNetwork;
import com.calberio.model.core.data.network.AppNetworkManager;
import com.calberio.sdktagmanager.SDKTagManager;
import com.calberio.sdktagmanager.events.XitiChapters;
import com.calberio.sdktagmanager.events.XitiEvents;
import com.is.android.ISApp;
import com.is.android.Parameters;
import com.is.android.R;
import com.is.android.helper.FileShowHelper;
import com.is.android.tools.FileTools;
import com.is.android.tools.Tools;
import com.is.android.views.base.fragments.GenericListFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.Lazy;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.koin.java.KoinJavaComponent;

public class NetworkFilesPlansFragment extends GenericListFragment<AppNetwork.NetworkMap> {

    /**
     * Created in onCreateView and read on every click, so clicks depend on the view having been
     * created.
     */
    private NetworkFilesPlansAdapter adapter;
    /**
     * Index of the last clicked row, overwritten on each click.
     */
    private int position;
    private final Lazy<SDKTagManager> sdkTagManager = KoinJavaComponent.inject(SDKTagManager.class);
    /**
     * Source of the current network whose map list fills the adapter.
     */
    private final Lazy<AppNetworkManager> appNetwork = KoinJavaComponent.inject(AppNetworkManager.class);

    public static NetworkFilesPlansFragment newInstance() {
        Bundle bundle = new Bundle();
        NetworkFilesPlansFragment networkFilesPlansFragment = new NetworkFilesPlansFragment();
        networkFilesPlansFragment.setArguments(bundle);
        return networkFilesPlansFragment;
    }

    /** {@inheritDoc} */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view is created first so buildAdapter can attach the adapter to its list before
        // the maps are loaded.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        adapter = new NetworkFilesPlansAdapter(getActivity());
        buildAdapter(adapter);
        adapter.update(appNetwork.getValue().getNetwork().getMaps());
        return view;
    }

    /**
     * Called when a map item is clicked
     */
    @Override
    public void onListItemClicked(View view, final int position) {

        // Clicks arriving while the fragment is detached or the activity is finishing are ignored,
        // since the lookups, tracking and toasts below need a live activity.
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        this.position = position;
        String url = adapter.getItem(position).getUrl();
        Parameters.getDirectoryName(getActivity());

        // Page event for the opened map: the general map chapter, then the map detail chapter,
        // then the map's name.
        sdkTagManager.getValue().track(XitiEvents.MAP_DETAIL.getValue(), (iTrackBuilder -> {
            iTrackBuilder.xiti(xiti -> {
                xiti.setTicketing(false);
                xiti.setType(XitiEvents.TYPE_PAGE.getValue());
                xiti.setChapter1(XitiChapters.CONSULT_MAP.getValue());
                xiti.setChapter2(XitiChapters.MAP_DETAIL.getValue());
                xiti.setChapter3(adapter.getItem(position).getName());
                return null;
            });
            return null;
        }));

        // The extension picks the MIME type passed to the viewer; a stored file whose extension is
        // not pdf, jpg or png is not opened.
        if (FileTools.pdfExists(getActivity(), url)) {
            String extension = FileTools.getExtension(url);
            if (extension.equals("pdf")) {
                FileShowHelper.show(getActivity(), url, "application/pdf");
            } else if (extension.equals("jpg")) {
                FileShowHelper.show(getActivity(), url, "image/jpeg");
            } else if (extension.equals("png")) {
                FileShowHelper.show(getActivity(), url, "image/png");
            }
        } else {
            // Spinner and status icon are looked up in the clicked row, so only that row shows
            // progress.
            ProgressBar spinner = view.findViewById(R.id.progressBar);
            ImageView pdfstatus = view.findViewById(R.id.status_pdf);
            downloadFile(spinner, pdfstatus, url);
        }
    }

    /**
     * Download the file and update the status icon once it is retrieved
     *
     * @param spinner
     *            the spinner to set visible during the file download
     * @param pdfstatus
     *            the icon to set invisible/visible when downloading or not
     * @param url
     *            the url of the file to download
     */
    private void downloadFile(final ProgressBar spinner, final ImageView pdfstatus, final String url) {
        // The spinner replaces the icon while the download runs; every outcome below reverses
        // this.
        spinner.setVisibility(View.VISIBLE);
        pdfstatus.setVisibility(View.GONE);
        Tools.downloadFile(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs on the HTTP client's worker thread, and is also called directly from
                // onResponse when saving fails, so UI changes are posted to the main thread.
                Timber.w(e);
                if (getActivity() != null) {

                    getActivity().runOnUiThread(() -> {
                        // The fragment may have been detached by the time the posted task runs.
                        if (!isAdded()) {
                            return;
                        }
                        Tools.toast(getActivity(), getString(R.string.file_not_available));
                        spinner.setVisibility(View.GONE);
                        pdfstatus.setVisibility(View.VISIBLE);
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Only 2xx responses are saved; any other status is reported with its code.
                if (response.isSuccessful()) {

                    // Save the downloaded file locally
                    try {
                        // The whole response body is read into memory and written to the local
                        // path derived from the url. Any failure while saving is logged and
                        // reported like a failed download.
                        File file = FileTools.getFileFromUrl(ISApp.getAppContext(), url);
                        // createNewFile returns false if the file already exists; the stream below
                        // overwrites it either way.
                        file.createNewFile();
                        try (FileOutputStream fos = new FileOutputStream(file)) {
                            fos.write(response.body().bytes());
                        }
                    } catch (Exception e) {
                        Timber.w(e);
                        // Removes a partly written file so pdfExists does not later treat it as
                        // available.
                        FileTools.getFileFromUrl(ISApp.getAppContext(), url).delete();
                        // Reuses the failure path so the user sees the same toast and the icon is
                        // restored.
                        onFailure(call, new IOException(e));
                        return;
                    }

                    if (getActivity() != null && !getActivity().isFinishing()) {

                        getActivity().runOnUiThread(() -> {
                            spinner.setVisibility(View.GONE);
                            pdfstatus.setVisibility(View.VISIBLE);
                            // Switching to the eye icon matches how the adapter draws stored
                            // files, without reloading the list.
                            onPrepareListener(pdfstatus);
                        });
                    }

                } else {
                    // The body is not read on this path, so the response is closed here.
                    response.close();
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().runOnUiThread(() -> {
                            if (!isAdded()) {
                                return;
                            }
                            spinner.setVisibility(View.GONE);
                            pdfstatus.setVisibility(View.VISIBLE);
                            // Example: a 404 response shows the not-available message followed by
                            // " 404".
                            Tools.toast(getActivity(), getString(R.string.file_not_available) + " " + response.code());
                            Exception exception = new Exception("error code response download file " + response.code());
                            Timber.w(exception);
                        });
                    }
                }
            }
        });
    }

    /**
     * Show the icon telling that the file is available locally
     *
     * @param pdfstatus
     *            ImageView object
     */
    private void onPrepareListener(ImageView pdfstatus) {
            // Same eye drawable the adapter uses for files already stored locally.
            pdfstatus.setImageResource(R.drawable.ic_eye_black_24dp);
    }
}
