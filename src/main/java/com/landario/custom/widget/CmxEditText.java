/*
 * Adds a clear button to an edit text. A tinted icon is shown at the end while the field has focus
 * and holds text, and a touch on it erases the text and any error. The view registers itself as
 * its own touch, focus and text listener. Its public setters for touch and focus listeners store
 * the caller's listener, which is then forwarded to instead of replacing the view's own.
 */
package com.landario.custom.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.landario.lobby.R;

public class CmxEditText extends AppCompatEditText
    implements TextWatcher, View.OnTouchListener, View.OnFocusChangeListener
{
    private Drawable clearIcon;
    private OnTouchListener touchListener;
    private OnFocusChangeListener focusListener;

    public CmxEditText(Context context)
    {
        super(context);

        init();
    }

    public CmxEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init();
    }

    public CmxEditText(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init()
    {
        // The icon is tinted with the hint colours, and its bounds are 10 px smaller than its
        // intrinsic size in each direction; setCompoundDrawables draws it with those bounds.
        clearIcon = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), R.drawable.btn_inputbox_cancel_n));

        DrawableCompat.setTintList(clearIcon, getHintTextColors());

        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth() - 10, clearIcon.getIntrinsicHeight() - 10);

        setClearIconVisible(false);
        // Calls super because the overrides below only store an external listener.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    private void setClearIconVisible(boolean visible)
    {
        clearIcon.setVisible(visible, false);
        setCompoundDrawables(null, null, visible ? clearIcon : null, null);
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Text set while the field is unfocused, for example from code, leaves the icon hidden.
        if (isFocused())
        {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        int x = (int) event.getX();

        // The hit zone uses the full intrinsic width. With a width of 600, right padding of 20 and
        // an icon width of 60, any x above 520 counts. Every event in the zone is consumed, but
        // only ACTION_UP clears the text.
        if (clearIcon.isVisible() && x > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth())
        {
            if (event.getAction() == MotionEvent.ACTION_UP)
            {
                setError(null);
                setText(null);
            }
            return true;
        }
        else
        {
            // Outside the icon, returning false lets the edit text handle the touch as usual.
            return touchListener != null && touchListener.onTouch(v, event);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if (hasFocus)
        {
            setClearIconVisible(getText().length() > 0);
        }
        else
        {
            setClearIconVisible(false);
        }

        if (focusListener != null)
        {
            focusListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l)
    {
        focusListener = l;
    }

    @Override
    public void setOnTouchListener(OnTouchListener l)
    {
        touchListener = l;
    }
}
