/*
 * Renders each network map as a list row with its name and an icon showing whether the file is
 * already stored locally: an eye when it is, a download arrow when not. The row's accessibility
 * description appends the download label to the map name.
 */
package com.is.android.views.plans;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calberio.model.core.data.network.AppNetwork;
import com.is.android.ISApp;
import com.is.android.R;
import com.is.android.tools.FileTools;
import com.is.android.views.base.adapter.UpdatableAdapter;

public class NetworkFilesPlansAdapter extends UpdatableAdapter<AppNetwork.NetworkMap> {

    public NetworkFilesPlansAdapter(Activity activity) {
        super(activity);
    }

    /** {@inheritDoc} */
    @Override
    public View getView(int position, View view, ViewGroup parent) {

        AppNetwork.NetworkMap item = getItem(position);
        // A fresh row is inflated on every call instead of reusing the passed-in view, so the icon
        // always reflects the current local file state.
        view = getLayoutInflater().inflate(R.layout.networkmap_item, null);
        String mapName = item.getName();
        TextView textView = view.findViewById(R.id.map_name);
        textView.setText(mapName);
        textView.setContentDescription(textView.getText() + " "
            + view.getContext().getResources().getString(R.string.download_plan));

        String url = item.getUrl();

        ImageView drawable = view.findViewById(R.id.status_pdf);
        // The same local-file check decides, in the list fragment, whether a click opens the file
        // or downloads it.
        if (FileTools.pdfExists(ISApp.getAppContext(), url)) {
            drawable.setImageResource(R.drawable.ic_eye_black_24dp);
        } else{
            drawable.setImageResource(R.drawable.ic_file_download_black_24dp);
        }

        return view;
    }

    /** {@inheritDoc} */
    @Override
    public String getEmptyListMessage() {
        // Shown by the base list when the adapter has no maps.
        return getActivity().getResources()
            .getString(R.string.no_maps);
    }

}
