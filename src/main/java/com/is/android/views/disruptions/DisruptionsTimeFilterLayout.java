/*
 * Toggle group of three filter buttons that always keeps one of them checked: a listener re-checks
 * the last selected button whenever the group ends up with none. checkItem selects the current or
 * future button, and enableItems disables those two or hides the third.
 */
package com.is.android.views.disruptions;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.is.android.R;

public class DisruptionsTimeFilterLayout extends MaterialButtonToggleGroup {

    MaterialButton currentRadioButton;
    MaterialButton futureRadioButton;
    MaterialButton twitterRadioButton;
    /**
     * Id of the most recently checked button, starting with the current button; it is used to undo
     * an uncheck.
     */
    int lastCheckedButtonId;


    public DisruptionsTimeFilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public DisruptionsTimeFilterLayout(Context context) {
        super(context);
        initLayout();
    }

    public boolean isCurrentChecked() {
        return currentRadioButton.isChecked();
    }

    public boolean isTwitterChecked(){
        return twitterRadioButton.isChecked();
    }

    public boolean isFutureChecked() {
        return futureRadioButton.isChecked();
    }

    private void initLayout() {
        inflate(getContext(), R.layout.disruptions_time_filter_layout, this);

        currentRadioButton = findViewById(R.id.time_filter_current_radio_button);
        futureRadioButton = findViewById(R.id.time_filter_future_radio_button);
        twitterRadioButton = findViewById(R.id.time_filter_twitter_radio_button);
        lastCheckedButtonId = currentRadioButton.getId();

        addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            // -1 means no button is checked, as when the selected one is tapped again. Re-checking
            // fires this listener once more, and that call records the same id.
            if(group.getCheckedButtonId()==-1){
                group.check(lastCheckedButtonId);
            } else {
                lastCheckedButtonId = group.getCheckedButtonId();
            }
        });
    }

    public void checkItem(boolean isCurrentItem) {
        // The third button cannot be selected through this method.
        check(isCurrentItem ? currentRadioButton.getId() : futureRadioButton.getId());
    }

    public void enableItems(boolean hasCurrentDisruption,boolean hasFutureDisruption, boolean hasTwitterDisruption) {
        currentRadioButton.setEnabled(hasCurrentDisruption);
        futureRadioButton.setEnabled(hasFutureDisruption);
        twitterRadioButton.setVisibility(hasTwitterDisruption ? VISIBLE : GONE);
    }
}
