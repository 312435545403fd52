package com.obneren.shoppingguide.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.datag.apdgr.R;

/**
 * 应用样式的对话框：提示框（标题、内容、按钮）或加载框（进度条和加载文字）
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * 对话框构建器
     */
    public static class DialogBuilder {
        private Activity activity;
        private String title;
        private String message;
        private String loadingText;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public DialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public DialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public DialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public DialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * 设置加载文字，对话框显示为加载框
         */
        public DialogBuilder setLoadingText(String loadingText) {
            this.loadingText = loadingText;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View layout = activity.getLayoutInflater().inflate(R.layout.dialog_custom, null);

            TextView titleView = (TextView) layout.findViewById(R.id.tv_dialog_custom_title);
            TextView messageView = (TextView) layout.findViewById(R.id.tv_dialog_custom_message);
            TextView loadingView = (TextView) layout.findViewById(R.id.tv_dialog_custom_loading);
            bindText(titleView, title);
            bindText(messageView, message);
            bindText(loadingView, loadingText);
            layout.findViewById(R.id.linear_dialog_custom_loading).setVisibility(loadingText != null ? View.VISIBLE : View.GONE);

            Button negativeButton = (Button) layout.findViewById(R.id.btn_dialog_custom_negative);
            Button positiveButton = (Button) layout.findViewById(R.id.btn_dialog_custom_positive);
            bindButton(dialog, negativeButton, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            bindButton(dialog, positiveButton, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            layout.findViewById(R.id.linear_dialog_custom_buttons).setVisibility(negativeText != null || positiveText != null ? View.VISIBLE : View.GONE);

            dialog.setContentView(layout);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            return dialog;
        }

        private void bindText(TextView textView, String text) {
            textView.setText(text);
            textView.setVisibility(text != null ? View.VISIBLE : View.GONE);
        }

        private void bindButton(final CustomDialog dialog, Button button, String text, final DialogInterface.OnClickListener listener, final int which) {
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(dialog, which);
                }
            });
        }
    }
}
