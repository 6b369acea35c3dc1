/*
 * Builds a progress dialog in code: an indeterminate circular indicator beside a text message,
 * wrapped in a Material alert dialog with no buttons. The message comes from the arguments written
 * by newInstance under "content" and is read in onAttach before the dialog is built. Touches
 * outside the dialog do not close it.
 */
package app.dictionary.ui;

import almaz.rusuzb.dictionary.free.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import util.UiUtils;

/**
 * Показывает диалоговое окно процесса загрузки
 */
public class LoadingDialog extends DialogFragment {
    /**
     * Read from the arguments in onAttach and shown as the dialog text.
     */
    private String message;

    public static DialogFragment newInstance(String message) {
        LoadingDialog dialog = new LoadingDialog();
        Bundle arguments = new Bundle();
        arguments.putString("content", message);
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        message = getArguments().getString("content");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Horizontal row: the indicator first, then the text to its right.
        LinearLayout ll = new LinearLayout(requireContext());
        ll.setOrientation(LinearLayout.HORIZONTAL);

        // add progress bar
        CircularProgressIndicator pb = new CircularProgressIndicator(requireContext());
        pb.setIndeterminate(true);
        pb.setIndicatorColor(getResources().getColor(R.color.progressbarColor));
        // A 48 dp square indicator with 16 dp margins on every side, each size converted to
        // pixels.
        ViewGroup.MarginLayoutParams pbParams = new ViewGroup.MarginLayoutParams(UiUtils.dpToPx(48), UiUtils.dpToPx(48));
        int margin = UiUtils.dpToPx(16);
        pbParams.setMargins(margin, margin, margin, margin);
        ll.addView(pb, pbParams);

        // add textview with given message
        AppCompatTextView tvText = new AppCompatTextView(requireContext());
        TextViewCompat.setTextAppearance(tvText, com.google.android.material.R.style.MaterialAlertDialog_MaterialComponents_Body_Text);
        tvText.setText(this.message);
        LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Centred vertically against the indicator, with a 16 dp gap on the right to balance the
        // indicator's left margin.
        tvParam.gravity = Gravity.CENTER_VERTICAL;
        tvParam.rightMargin = UiUtils.dpToPx(16);
        ll.addView(tvText, tvParam);

        return new MaterialAlertDialogBuilder(requireActivity())
                .setView(ll)
                .create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // DialogFragment builds the dialog before this view step, so getDialog returns it here;
        // this keeps taps outside the dialog from closing it.
        getDialog().setCanceledOnTouchOutside(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
