package com.is.android.components.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * A field of the registration forms. Its hint and input type come from android:hint and
 * android:inputType. Once {@link #observe} has given it a click listener, it opens a choice
 * instead of taking typed text.
 */
public class RegisterItem extends FrameLayout {

    private final EditText editText;
    @Nullable
    private TextWatcher watcher;

    public RegisterItem(Context context) {
        this(context, null);
    }

    public RegisterItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RegisterItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        editText = new EditText(context);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint, android.R.attr.inputType});
        editText.setHint(array.getText(0));
        editText.setInputType(array.getInt(1, InputType.TYPE_CLASS_TEXT));
        array.recycle();
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The text of the field, empty when there is none.
     */
    public String getText() {
        return editText.getText().toString();
    }

    public void setText(@Nullable String text) {
        editText.setText(text);
    }

    /**
     * Told of every change of the text; replaces the previous watcher.
     */
    public void setWatcher(@Nullable TextWatcher watcher) {
        if (this.watcher != null) {
            editText.removeTextChangedListener(this.watcher);
        }
        this.watcher = watcher;
        if (watcher != null) {
            editText.addTextChangedListener(watcher);
        }
    }

    @Nullable
    public TextWatcher getWatcher() {
        return watcher;
    }

    /**
     * Makes the field a choice: it takes no typed text and a tap calls listener.
     */
    public void observe(OnClickListener listener) {
        editText.setFocusable(false);
        editText.setCursorVisible(false);
        editText.setOnClickListener(listener);
        setOnClickListener(listener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
    }
}
