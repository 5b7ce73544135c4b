/*
 * Builds a confirmation dialog from a data-bound layout whose setters return the same instance, so
 * they can be chained before show(). The constructor inflates the layout and wires OK and Cancel
 * so that each calls its stored listener, if any, and then dismisses the dialog. Setters change
 * texts, visibility and listeners on the binding. An optional check row reports its state and,
 * when required, keeps OK disabled until it is checked. On focus changes the message view is
 * capped at half the root height and made scrollable.
 */
package com.landario.custom.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;
import androidx.databinding.DataBindingUtil;

import com.landario.lobby.R;
import com.landario.lobby.databinding.CmxDialogBinding;

public class CmxDialog extends AppCompatDialog
{
    public interface OnOkClickListener
    {
        void onOkClick(DialogInterface dialog);
    }

    public interface OnCancelClickListener
    {
        void onCancelClick(DialogInterface dialog);
    }

    public interface OnCheckClickListener
    {
        void onClick(boolean isChecked);
    }

    /**
     * Created in the constructor, so every setter can be called right after construction.
     */
    private CmxDialogBinding binding;
    private OnOkClickListener okListener;
    private OnCancelClickListener cancelListener;
    private OnCheckClickListener checkListener;

    public CmxDialog(Context context)
    {
        super(context);
        init(context);
    }

    private void init(Context context)
    {
        // Must come before setContentView, because a window feature requested after the content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.cmx_dialog, null, false);
        setContentView(binding.getRoot());

        // The listener runs while the dialog is still showing. The dialog is then dismissed
        // whether or not a listener was set.
        binding.btnOk.setOnClickListener(v -> {
            if (okListener != null)
            {
                okListener.onOkClick(this);
            }
            dismiss();
        });

        binding.btnCancel.setOnClickListener(v -> {
            if (cancelListener != null)
            {
                cancelListener.onCancelClick(this);
            }
            dismiss();
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

        // Runs on every focus change, gained or lost, and uses the laid-out heights. Example: with
        // a root of 1000 px and a message of 700 px the cap is 500, so the message is clamped to
        // 500 and scrolls; a 400 px message is left alone.
        final int messageViewHeight = binding.tvMessage.getHeight();
        final int maxHeight = binding.rlMain.getHeight() / 2;
        if (messageViewHeight > maxHeight)
        {
            binding.tvMessage.setHeight(maxHeight);
            binding.tvMessage.setMovementMethod(new ScrollingMovementMethod());
        }
    }

    /**
     * A null listener is ignored, so the button's visibility and any earlier listener stay as they
     * were.
     */
    public CmxDialog setCancelButton(OnCancelClickListener listener)
    {
        if (listener != null)
        {
            binding.btnCancel.setVisibility(View.VISIBLE);
            cancelListener = listener;
        }

        return this;
    }

    /**
     * Wraps setCancelable, which returns void, so that it can be used in the setter chain; the
     * next method does the same for setCanceledOnTouchOutside.
     */
    public CmxDialog setCancelableEx(boolean flag)
    {
        super.setCancelable(flag);
        return this;
    }

    public CmxDialog setCanceledOnTouchOutsideEx(boolean cancel)
    {
        super.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Shows the check row and reports the box's state after each click; with a null listener the
     * clicks are not reported. Calling this after the three-argument overload replaces that
     * overload's handler and drops the OK syncing.
     */
    public CmxDialog setCheckBox(String desp, OnCheckClickListener listener)
    {
        binding.llCheck.setVisibility(View.VISIBLE);
        binding.tvCheckDesp.setText(desp);
        checkListener = listener;

        binding.cbCheck.setOnClickListener(v -> {
            if (checkListener != null)
            {
                checkListener.onClick(binding.cbCheck.isChecked());
            }
        });

        return this;
    }

    /**
     * Replaces the click handler set by the two-argument overload so the box can also drive OK,
     * with or without a listener.
     */
    public CmxDialog setCheckBox(String desp, boolean requireCheck, OnCheckClickListener listener)
    {
        setCheckBox(desp, listener);

        // OK starts disabled only when a check is required. The handler below then keeps it
        // enabled exactly while the box is checked.
        if(requireCheck)
        {
            binding.btnOk.setEnabled(false);
        }

        binding.cbCheck.setOnClickListener(v -> {
            if (checkListener != null)
            {
                checkListener.onClick(binding.cbCheck.isChecked());
            }

            if(requireCheck)
            {
                binding.btnOk.setEnabled(binding.cbCheck.isChecked());
            }
        });

        return this;
    }

    public CmxDialog setMessage(int message)
    {
        binding.tvMessage.setText(message);
        return this;
    }

    public CmxDialog setMessage(String message)
    {
        binding.tvMessage.setText(message);
        return this;
    }

    public CmxDialog setMessageColor(int color)
    {
        binding.tvMessage.setTextColor(color);
        return this;
    }

    /**
     * Sets a fixed message height instead of relying on the cap in onWindowFocusChanged. That cap
     * still shrinks the message further if the given height exceeds half the root.
     */
    public CmxDialog setMessageScroll(int height, int gravity)
    {
        binding.tvMessage.setHeight(height);
        binding.tvMessage.setMovementMethod(new ScrollingMovementMethod());
        binding.tvMessage.setGravity(gravity);

        return this;
    }

    /**
     * Unlike setCancelButton, this always shows the button, even for a null listener; in that case
     * OK only dismisses the dialog.
     */
    public CmxDialog setOkButton(OnOkClickListener listener)
    {
        binding.btnOk.setVisibility(View.VISIBLE);
        okListener = listener;
        return this;
    }

    public CmxDialog setSubTitle(int resId)
    {
        binding.tvSubTitle.setVisibility(View.VISIBLE);
        binding.tvSubTitle.setText(resId);
        return this;
    }

    public CmxDialog setSubTitle(CharSequence text)
    {
        binding.tvSubTitle.setVisibility(View.VISIBLE);
        binding.tvSubTitle.setText(text);
        return this;
    }

    public CmxDialog setTextCancelBtn(String text)
    {
        binding.btnCancel.setText(text);
        return this;
    }

    public CmxDialog setTextCancelBtn(int text)
    {
        binding.btnCancel.setText(text);
        return this;
    }

    public CmxDialog setTextOkBtn(String text)
    {
        binding.btnOk.setText(text);
        return this;
    }

    public CmxDialog setTextOkBtn(int text)
    {
        binding.btnOk.setText(text);
        return this;
    }

    /**
     * Null or empty titles are skipped, so the layout keeps whatever it already shows.
     */
    public CmxDialog setTitle(String title)
    {
        if(!TextUtils.isEmpty(title))
        {
            binding.tvTitle.setText(title);
        }

        return this;
    }

    /**
     * Sets the label first. With a null listener the label changes but the button's visibility
     * stays as it was.
     */
    public CmxDialog setCancelButton(int text, OnCancelClickListener listener)
    {
        setTextCancelBtn(text);
        setCancelButton(listener);
        return this;
    }

    public CmxDialog setCancelButton(String text, OnCancelClickListener listener)
    {
        setTextCancelBtn(text);
        setCancelButton(listener);
        return this;
    }

    public CmxDialog setOkButton(int text, OnOkClickListener listener)
    {
        setTextOkBtn(text);
        setOkButton(listener);
        return this;
    }

    public CmxDialog setOkButton(String text, OnOkClickListener listener)
    {
        setTextOkBtn(text);
        setOkButton(listener);
        return this;
    }
}
