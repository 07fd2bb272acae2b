/*
 * Shows a yes/no survey prompt whose settings come in through the arguments Bundle built by
 * newInstance and read back in onCreate. These settings are an optional string resource for the
 * header text, two links and a flag for tinting the status bar. Tapping yes or no opens the
 * matching link in BaseContentWebViewActivity and then tells the listener the survey is closed.
 * Tapping leave only notifies the listener. The listener is taken from the host context in
 * onAttach and dropped in onDetach.
 */
package com.`is`.android.views.survey

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.calberio.sdk.tools.fragment.autoClearedValue
import com.`is`.android.R
import com.`is`.android.databinding.FragmentSurveyStifBinding
import com.`is`.android.views.base.BaseContentWebViewActivity

class SurveySTIFFragment : Fragment() {

    private lateinit var surveyLinkYes: String
    private lateinit var surveyLinkNo: String
    private var surveyContent: String? = null
    private var changeStatusBarColor = true
    private var binding by autoClearedValue<FragmentSurveyStifBinding>()
    public var listener: OnSurveySTIFFragmentInteractionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val titleResId = it.getInt(SURVEY_CONTENT)
            // getInt returns 0 when the key is absent, which is what newInstance leaves when
            // surveyContent is null, so 0 means no header text.
            surveyContent = if (titleResId != 0) getString(titleResId) else null

            surveyLinkYes = it.getString(SURVEY_YES_LINK, "")
            surveyLinkNo = it.getString(SURVEY_NO_LINK, "")
            // When arguments exist but the key is missing, getBoolean yields false; the field's
            // true default only survives when arguments are null.
            changeStatusBarColor = it.getBoolean(CHANGE_STATUS_BAR_COLOR)
        }
        if (changeStatusBarColor) {
            // The status bar background must be drawn by the window before statusBarColor has any
            // visible effect.
            activity?.window?.let { window ->
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = ContextCompat.getColor(window.context, R.color.survey_background_color)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSurveyStifBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.aboveSurveyContent.text = surveyContent
        // A null or blank text hides the header, so no empty gap is left above the cards.
        binding.aboveSurveyContent.visibility = if (surveyContent.isNullOrBlank()) View.GONE else View.VISIBLE

        binding.surveyLeave.setOnClickListener {
            listener?.onSurveyFragmentClosed()
        }

        binding.surveyNoCardView.setOnClickListener {
            // The link opens before the close callback, so the web view starts even if the host
            // then removes this fragment.
            startWebViewActivity(surveyLinkNo)
            listener?.onSurveyFragmentClosed()
        }

        binding.surveyYesCardView.setOnClickListener {
            startWebViewActivity(surveyLinkYes)
            listener?.onSurveyFragmentClosed()
        }
    }

    private fun startWebViewActivity(link: String) {
        val intent = Intent(context, BaseContentWebViewActivity::class.java).apply {
            putExtra("INTENT_TITLE", "")
            // The link travels in the INTENT_HTML extra with an empty title, and OPEN_EXTERNAL set
            // to false.
            putExtra("INTENT_HTML", link)
            putExtra("OPEN_EXTERNAL", false)
        }
        startActivity(intent)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface leaves listener null, so the buttons then
        // only open links.
        if (context is OnSurveySTIFFragmentInteractionListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment holds no reference to a host it is no longer attached to.
        listener = null
    }

    public interface OnSurveySTIFFragmentInteractionListener {
        fun onSurveyFragmentClosed()
    }

    companion object {
        private const val SURVEY_CONTENT = "survey_content"
        private const val SURVEY_YES_LINK = "survey_link_yes"
        private const val SURVEY_NO_LINK = "survey_link_no"
        private const val CHANGE_STATUS_BAR_COLOR = "survey_change_status_bar_color"

        @JvmStatic
        fun newInstance(surveyContent: Int?, surveyLinkYes: String, surveyLinkNo: String, changeStatusBarColor: Boolean = true) =
            SurveySTIFFragment().apply {
                arguments = Bundle().apply {
                    // A null surveyContent leaves the key out, which onCreate reads back as 0.
                    surveyContent?.let { putInt(SURVEY_CONTENT, it) }
                    putString(SURVEY_YES_LINK, surveyLinkYes)
                    putString(SURVEY_NO_LINK, surveyLinkNo)
                    putBoolean(CHANGE_STATUS_BAR_COLOR, changeStatusBarColor)
                }
            }
    }
}
