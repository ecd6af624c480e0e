/*
 * Builds and shows the app's custom AlertDialogs from inflated layouts and routes each view's
 * clicks to a listener supplied by the caller. All callers share one instance, and every show
 * method stores its dialog in the single alertDialog field, so only one dialog is tracked at a
 * time. Each show method follows the same steps: dismiss whatever is stored, build a new dialog,
 * register releaseOnDismiss so the field is cleared later, then show it. The click handlers read
 * the field when they are clicked, not when they are set, so they always act on the dialog stored
 * last.
 */
package com.selrerio.weilan.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.callback.CodeMessageCallback;
import com.selrerio.weilan.utils.ImageLoader;

import java.util.List;

public class DialogManage {
    /**
     * Dialog most recently shown by this manager, or null once that dialog has been dismissed;
     * each show method overwrites it and each click handler reads it.
     */
    private AlertDialog alertDialog;
    private static DialogManage instance;
    /**
     * Wheel picker result, used only by showWheelViewDialog; reset on each call because these
     * fields outlive the dialog and would otherwise still hold the previous pick.
     */
    private int selected;
    private String selectedItem;

    /**
     * Private so that getInstance is the only way to obtain the shared manager.
     */
    private DialogManage() {

    }

    /**
     * Clears the shared field when this particular dialog goes away by any route: a button, the
     * back key or a cancel. The identity check matters because a show method dismisses the old
     * dialog and then stores a new one; if the old dialog's listener runs after that, it must not
     * null out the newer dialog's reference, which the button handlers depend on.
     */
    private void releaseOnDismiss(final AlertDialog dialog) {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (alertDialog == dialog) {
                    alertDialog = null;
                }
            }
        });
    }

    /**
     * Created on the first call and reused afterwards, so every caller works through the same
     * alertDialog field.
     */
    public static DialogManage getInstance() {
        if (instance == null) {
            instance = new DialogManage();
        }
        return instance;
    }

    /**
     * Two-button dialog with a title, built from alertdialog. Every text argument is a string
     * resource id passed straight to setText(int), and bool goes to setCancelable. OK reports
     * confirmClick and Cancel reports cancelClick; listener must be non-null, because both
     * handlers call it.
     */
    public void showAlertDialog(Context context, int title, int msg, int okText, int cancelText,
                                final AlertOnClickListener listener, boolean bool) {

        // Dismiss any dialog still tracked, so the new one replaces it instead of opening on top
        // of it.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.alertdialog, null);

        TextView tvTitle = (TextView) view.findViewById(R.id.alert_tv_title);
        TextView tvMsg = (TextView) view.findViewById(R.id.alert_tv_msg);
        TextView tvCancel = (TextView) view.findViewById(R.id.alert_tv_cancel);
        TextView tvOk = (TextView) view.findViewById(R.id.alert_tv_ok);
        tvTitle.setText(title);
        tvMsg.setText(msg);
        tvCancel.setText(cancelText);
        tvOk.setText(okText);


        builder.setCancelable(bool);
        builder.setView(view);
        alertDialog = builder.create();
        // Registered before show() so that a dismissal by any route clears the field.
        releaseOnDismiss(alertDialog);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the field has been cleared, a tap does nothing. The dialog is dismissed
                // before the listener runs, so the listener can open another dialog through this
                // manager.
                if (alertDialog != null) {
                    alertDialog.dismiss();
                    listener.confirmClick();
                }

            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                    listener.cancelClick();
                }
            }
        });
        alertDialog.show();

    }

    /**
     * Two-way result used by most dialogs here; which view triggers which method differs per
     * dialog, so check each show method.
     */
    public interface AlertOnClickListener {
        void confirmClick();

        void cancelClick();

    }

    //充电提示
    public void showNotifyDialog(Context context, int content, int cancelText, int okText,
                                 int title, int bgId, int cancel, final AlertOnClickListener listener, boolean bool) {

        // Charging notice with two buttons built from item_layout_charging. Note the mapping:
        // btn_ok (labelled okText) reports cancelClick, and btn_known (labelled cancelText)
        // reports confirmClick.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);
        View view = View.inflate(context, R.layout.item_layout_charging, null);

        ImageView iv = (ImageView) view.findViewById(R.id.image_bg);
        ImageView iv2 = (ImageView) view.findViewById(R.id.image_cancel);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        Button btnKnown = (Button) view.findViewById(R.id.btn_known);
        Button btnOk = (Button) view.findViewById(R.id.btn_ok);

        // bgId is passed as both image arguments of ImageLoader.loadImage; cancel is an image
        // resource set directly on image_cancel.
        ImageLoader.loadImage(bgId,bgId,iv);
        iv2.setImageResource(cancel);
        tvTitle.setText(context.getResources().getString(title));
        tvContent.setText(context.getResources().getString(content));
        btnOk.setText(context.getResources().getString(okText));
        btnKnown.setText(context.getResources().getString(cancelText));
        builder.setCancelable(bool);
        builder.setView(view);
        alertDialog = builder.create();
        releaseOnDismiss(alertDialog);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                    listener.cancelClick();
                }
            }
        });


        btnKnown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (alertDialog != null) {
                    alertDialog.dismiss();
                    listener.confirmClick();
                }
            }
        });

        // Closing through the image only dismisses; the listener hears nothing, though
        // releaseOnDismiss still clears the field.
        iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        });
        alertDialog.show();
    }


    //充电提示
    public void showNotifyDialog(Context context, int content, int okText,
                                 int title, int bgId, int cancel, final AlertOnClickListener listener, boolean bool) {

        // Single-button overload, told apart from the other by having no cancelText argument. It
        // uses item_layout_chargingone: btn_ok reports cancelClick, the cancel image only
        // dismisses, and confirmClick is never called.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);
        View view = View.inflate(context, R.layout.item_layout_chargingone, null);

        ImageView iv = (ImageView) view.findViewById(R.id.image_bg);
        ImageView iv2 = (ImageView) view.findViewById(R.id.image_cancel);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        Button btnOk = (Button) view.findViewById(R.id.btn_ok);

        ImageLoader.loadImage(bgId,bgId,iv);
        iv2.setImageResource(cancel);
        tvTitle.setText(context.getResources().getString(title));
        tvContent.setText(context.getResources().getString(content));
        btnOk.setText(context.getResources().getString(okText));
        builder.setCancelable(bool);
        builder.setView(view);
        alertDialog = builder.create();
        releaseOnDismiss(alertDialog);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                    listener.cancelClick();
                }
            }
        });

        iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        });
        alertDialog.show();
    }

    public void showAlertDialogNoTitle(Context context, int msg, int okText, int cancelText,
                                       final AlertOnClickListener listener, boolean bool) {

        // Behaves like showAlertDialog but uses alertdialog_no_title and takes no title. The text
        // is resolved through getString, which gives the same text as calling setText(int) with
        // the id.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.alertdialog_no_title, null);

        TextView tvMsg = (TextView) view.findViewById(R.id.alert_tv_msg);
        TextView tvCancel = (TextView) view.findViewById(R.id.alert_tv_cancel);
        TextView tvOk = (TextView) view.findViewById(R.id.alert_tv_ok);

        tvMsg.setText(context.getResources().getString(msg));
        tvCancel.setText(context.getResources().getString(cancelText));
        tvOk.setText(context.getResources().getString(okText));
        builder.setCancelable(bool);
        builder.setView(view);
        alertDialog = builder.create();
        releaseOnDismiss(alertDialog);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                    listener.confirmClick();
                }

            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                    listener.cancelClick();
                }
            }
        });
        alertDialog.show();

    }

    /**
     * Lists up to two phone numbers. Tapping one starts ACTION_DIAL with that number, which opens
     * the dialer filled in but places no call, and then dismisses the dialog. Cancelable is left
     * at the builder's default.
     */
    public void toPhoneDialog(final Context context, final String phone1, final String phone2) {

        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.dialog_to_phone_layout, null);
        TextView phoneNum1 = (TextView) view.findViewById(R.id.phone1);
        TextView phoneNum2 = (TextView) view.findViewById(R.id.phone2);

        // TextUtils.isEmpty treats null and "" the same. In either case this row is neither made
        // visible nor given text here, so it keeps what the layout defines.
        if (!TextUtils.isEmpty(phone1)) {
            phoneNum1.setVisibility(View.VISIBLE);
            phoneNum1.setText(phone1);
        }

        if (!TextUtils.isEmpty(phone2)) {
            phoneNum2.setVisibility(View.VISIBLE);
            phoneNum2.setText(phone2);
        }

        builder.setView(view);
        alertDialog = builder.create();
        releaseOnDismiss(alertDialog);
        phoneNum1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // The raw string follows the scheme as is: phone1 "123" becomes tel:123.
                Uri uri = Uri.parse("tel:" + phone1);
                intent.setData(uri);
                context.startActivity(intent);
                alertDialog.dismiss();
            }
        });
        phoneNum2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri uri = Uri.parse("tel:" + phone2);
                intent.setData(uri);
                context.startActivity(intent);
                alertDialog.dismiss();
            }
        });

        alertDialog.show();

    }

    /**
     * Picker over objects shown in a WheelView, with a title and one OK button. OK hands the index
     * and item last reported by the wheel to callback.onResult. There is no cancel button; a
     * back-key dismissal reaches no callback.
     */
    public void showWheelViewDialog(Context context, String title,  final List<String> objects, final CodeMessageCallback callback) {

        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        // Defaults that reach the callback if the wheel never reports: index 1 and an empty item.
        selected = 1;
        selectedItem = "";

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view= View.inflate(context,R.layout.dialog_wheel_view_layout, null);
        WheelView wv = (WheelView) view.findViewById(R.id.wheel_view_wv);
        wv.setItems(objects);
        wv.setSeletion(3);

        // Attached between the two setSeletion calls, so only the second call can report through
        // this listener.
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                selected = selectedIndex;
                selectedItem = item;
            }
        });
        wv.setSeletion(0);

        builder.setTitle(title);
        builder.setView(view);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onResult(selected,selectedItem);
                alertDialog.dismiss();
            }
        });

        alertDialog=builder.create();
        releaseOnDismiss(alertDialog);
        alertDialog.show();
    }

    /**
     * Reuses the phone layout as a two-choice picker. phone1 is labelled 男 and reports
     * confirmClick; phone2 is labelled 女 and reports cancelClick.
     */
    public void showSelectSexDialog(final Context context, final AlertOnClickListener listener){
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.dialog_to_phone_layout, null);
        final TextView title = (TextView) view.findViewById(R.id.title);
        final TextView boy = (TextView) view.findViewById(R.id.phone1);
        final TextView girl = (TextView) view.findViewById(R.id.phone2);

        title.setText("选择性别");
        boy.setText("男");
        girl.setText("女");
        boy.setVisibility(View.VISIBLE);
        girl.setVisibility(View.VISIBLE);
        builder.setView(view);

        // These handlers are attached before create() assigns the field. That works because they
        // read alertDialog only when clicked.
        boy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                listener.confirmClick();
            }
        });
        girl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                listener.cancelClick();
            }
        });

        alertDialog = builder.create();
        releaseOnDismiss(alertDialog);
        alertDialog.show();
    }

    /**
     * Four-action menu built from item_select_layout. tv_callback reports callbackClick, tv_delete
     * reports deleteClick, tv_report reports reportClick and tv_cancel reports cancelClick. Here
     * the listener runs before dismiss, the reverse of the alert dialogs above.
     */
    public void showSelectItem(Context context, final SelectOnClickListener listener) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.item_select_layout, null);
        TextView deleteBtn = (TextView) view.findViewById(R.id.tv_delete);
        TextView callbackBtn = (TextView) view.findViewById(R.id.tv_callback);
        TextView cancelBtn = (TextView) view.findViewById(R.id.tv_cancel);
        TextView reportBtn = (TextView) view.findViewById(R.id.tv_report);
        builder.setView(view);

        alertDialog = builder.create();
        releaseOnDismiss(alertDialog);

        // Width is two thirds of the default display width, multiplied before dividing in integer
        // arithmetic: 1080 px gives 2160 / 3 = 720. It needs the window that create() made and is
        // applied before show().
        Window dialogWindow = alertDialog.getWindow();
        WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();
        p.width = dialogWindow.getWindowManager().getDefaultDisplay().getWidth() * 2 / 3;
        alertDialog.getWindow().setAttributes(p); //设置生效

        callbackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.callbackClick();
                alertDialog.dismiss();
            }
        });
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.deleteClick();
                alertDialog.dismiss();

            }
        });
        reportBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.reportClick();
                alertDialog.dismiss();

            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.cancelClick();
                alertDialog.dismiss();

            }
        });
        alertDialog.show();

    }

    /**
     * Go by the ids, not the local variable names: tv_callback reports commentClick and tv_report
     * reports reportClick. There is no cancel view, and a back-key dismissal reports nothing.
     */
    public void showSelectItem2(Context context,SelectClickListener listener){
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.item_select_two, null);
        TextView deleteBtn = (TextView) view.findViewById(R.id.tv_callback);
        TextView callbackBtn = (TextView) view.findViewById(R.id.tv_report);
        builder.setView(view);

        alertDialog = builder.create();
        releaseOnDismiss(alertDialog);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.commentClick();
                alertDialog.dismiss();
            }
        });


        callbackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.reportClick();
                alertDialog.dismiss();

            }
        });
        alertDialog.show();
    }


    /**
     * tv_callback reports confirmClick and tv_cancel reports cancelClick; as in showSelectItem,
     * the listener runs before the dialog is dismissed.
     */
    public void showSelectItem1(Context context, final AlertOnClickListener listener) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.item_select_two_layout, null);
        TextView deleteBtn = (TextView) view.findViewById(R.id.tv_callback);
        TextView callbackBtn = (TextView) view.findViewById(R.id.tv_cancel);
        builder.setView(view);

        alertDialog = builder.create();
        releaseOnDismiss(alertDialog);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.confirmClick();
                alertDialog.dismiss();
            }
        });
        callbackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.cancelClick();
                alertDialog.dismiss();

            }
        });
        alertDialog.show();

    }

    /**
     * Callbacks for showSelectItem, one for each of the four views in item_select_layout.
     */
    public interface SelectOnClickListener {
        void callbackClick();

        void deleteClick();

        void reportClick();

        void cancelClick();
    }

    /**
     * Callbacks for showSelectItem2's two views.
     */
    public interface SelectClickListener {
        void commentClick();
        void reportClick();
    }
}
