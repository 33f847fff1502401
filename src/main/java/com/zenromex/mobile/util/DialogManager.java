/*
 * Builds and shows the app's platform dialogs in code: one tracked waiting dialog, confirms and
 * notices, item lists, text-input dialogs, poster popups and a three-wheel address picker. Most
 * confirms go through confirm, which shows nothing and returns null unless the context is an
 * Activity that is not finishing, so callers that use the returned dialog must check for null.
 * Button presses become MyTask objects built by task, carrying a result string and an optional
 * result model such as an order id or a chosen value. The waiting dialog is the only instance
 * state: startWaiting replaces it and stopWaitting dismisses it. The address picker keeps its last
 * choice in static indexes, so the next picker reopens at that choice.
 */
package com.zenromex.mobile.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bumptech.glide.Glide;
import com.zenromex.mobile.R;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.club.widget.ioscitychoose.AddressData;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.mine.LSBindPhone;
import com.zenromex.mobile.mine.vip.vip202004.VipPayNewActivity;
import com.zenromex.mobile.newhome.activeline.LsUserInfoModel;
import com.zenromex.mobile.newhome.discover.DiscoverMainFragment;
import com.zenromex.mobile.newhome.discover.dynamic.NewDynamicActivity;
import com.zenromex.mobile.newhome.mall.equip.PromotionModel;
import com.zenromex.mobile.newhome.mall.model.RefundReasonModel;
import com.zenromex.mobile.newhome.model.DynamicShareCardModel;
import com.zenromex.mobile.newhome.topicmain.tv.main.model.DisplayContributeModel;

import java.util.HashMap;
import java.util.List;

/**
 * The app's dialogs: the waiting dialog, confirms and notices, choosers. A confirm hands its
 * result to the caller's CallBack: handler with result "ok" on OK, handlerCancel with result
 * "cancel" on the other button. Methods without a Context show on ActivityPattern.activity.
 */
public class DialogManager {

    /** The choice of the last city dialog, as indexes into AddressData's tables. */
    public static int provinceIndex;
    /**
     * Only the OK button of showCityChooseDialog writes these indexes. The next picker reads them
     * back as its start position, and setValues turns a stale index past a list's end into 0.
     */
    public static int cityIndex;
    public static int districtIndex;

    /**
     * Created lazily by getInstance; the one instance owns the tracked waitingDialog.
     */
    private static DialogManager instance;

    /**
     * The tracked waiting dialog, or null when none is showing or the last startWaiting could not
     * show one; only startWaiting and stopWaitting change it.
     */
    private Dialog waitingDialog;

    /**
     * Receives the trimmed text of the phone field when its OK button is pressed.
     */
    public interface OnTextClickListener {
        void onClick(String phone);
    }

    /**
     * Used by the city chooser, which passes the chosen place as one String.
     */
    public interface callBack {
        void onCallBack(Object backObj);
    }

    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    /**
     * Dialogs need an Activity window. A finishing Activity, any other context, or null
     * (instanceof is false for null) fails this check, and each caller then shows nothing.
     */
    private static boolean canShow(Context context) {
        return context instanceof Activity && !((Activity) context).isFinishing();
    }

    /**
     * Packs a button's outcome, e.g. "ok" with an order id, into the MyTask that the CallBack
     * methods take.
     */
    private static MyTask task(String result, Object resultModel) {
        MyTask task = new MyTask();
        task.setresult(result);
        task.setResultModel(resultModel);
        return task;
    }

    /**
     * Falls back to the string resource when the given text is null or empty, so callers may pass
     * null for the default label.
     */
    private static String text(Context context, String given, int defaultId) {
        return TextUtils.isEmpty(given) ? context.getString(defaultId) : given;
    }

    /** OK runs callBack.handler with "ok", cancel runs handlerCancel; a null cancelText shows no cancel. */
    private static AlertDialog confirm(Context context, String title, String message, String okText,
                                       String cancelText, final CallBack callBack, final Object resultModel) {
        if (!canShow(context)) return null;
        // The OK label becomes the shared OK resource when okText is empty; the button listener
        // runs after the platform has closed the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(text(context, okText, R.string.dialog_manager_ok), (d, w) -> {
                    if (callBack != null) callBack.handler(task("ok", resultModel));
                });
        // A null cancelText hides the second button; notice relies on this to show a single OK.
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, (d, w) -> {
                if (callBack != null) callBack.handlerCancel(task("cancel", resultModel));
            });
        }
        // show builds, displays and returns the dialog, so callers can attach listeners to it
        // afterwards.
        return builder.show();
    }

    private static AlertDialog notice(Context context, String title, String message) {
        // Nothing listens to the button, so pressing OK only closes the notice.
        return confirm(context, title, message, null, null, null, null);
    }

    /**
     * startActivityForResult needs an Activity. From any other context the platform requires
     * FLAG_ACTIVITY_NEW_TASK, and no result comes back.
     */
    private static void start(Context context, Class<?> screen, int requestCode) {
        Intent intent = new Intent(context, screen);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    // ---- waiting ----

    public void startWaiting(Context context) {
        // A null message falls back to the loading text inside waiting.
        startWaiting(context, null, null);
    }

    public void startWaiting(Context context, DialogInterface.OnCancelListener onCancel, String msg) {
        // Closes any earlier waiting dialog first so at most one is tracked; otherwise the older
        // one would stay on screen with no reference left to dismiss it.
        stopWaitting();
        waitingDialog = waiting(context, msg);
        // The cancel listener fires on the back key, since the dialog blocks only touches outside
        // it.
        if (waitingDialog != null) waitingDialog.setOnCancelListener(onCancel);
    }

    public void stopWaitting() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
        // Cleared even when the dialog had already gone, so a second stopWaitting does nothing.
        waitingDialog = null;
    }

    /**
     * Does not touch waitingDialog; each caller owns the returned dialog and must dismiss it.
     */
    private static Dialog waiting(Context context, String msg) {
        if (!canShow(context)) return null;
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(text(context, msg, R.string.dialog_manager_loading));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public Dialog showLoadDynamicCardDialog(Context context, String msg) {
        // msg is resolved against the card-loading text here, so the loading default in waiting
        // never applies.
        return waiting(context, text(context, msg, R.string.dialog_manager_card_loading));
    }

    public Dialog showUpdateUserHeadImgdDialog(Activity activity) {
        // The text is always the head-uploading string; the caller keeps the returned dialog to
        // dismiss when the upload ends.
        return waiting(activity, activity.getString(R.string.dialog_manager_head_uploading));
    }

    // ---- notices and confirms ----

    public void showNoNetWorkDialog(final Context context, final CallBack callBack) {
        // OK opens the system wireless settings and only then passes the task to the caller. The
        // cancel button reaches this inner CallBack, so the caller hears only OK.
        confirm(context, null, context.getString(R.string.dialog_manager_no_network),
                context.getString(R.string.dialog_manager_settings), context.getString(R.string.dialog_manager_cancel),
                new CallBack() {
                    @Override
                    public void handler(MyTask task) {
                        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                        if (callBack != null) callBack.handler(task);
                    }
                }, null);
    }

    public void alert(Activity activity, String title, String content) {
        notice(activity, title, content);
    }

    /**
     * Unlike confirm, the caller's listeners receive the raw DialogInterface and button. Each
     * button is added only when its flag is true, so two false flags give a dialog with no
     * buttons.
     */
    public Dialog startAlert(Context context, String title, String msg, boolean showPositive, String positiveText,
                             DialogInterface.OnClickListener positive, boolean showNegative, String negativeText,
                             DialogInterface.OnClickListener negative) {
        if (!canShow(context)) return null;
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg);
        if (showPositive) builder.setPositiveButton(positiveText, positive);
        if (showNegative) builder.setNegativeButton(negativeText, negative);
        return builder.show();
    }

    public void showOneButtonDialog(String msg, CallBack callBack) {
        // Shows on the current activity with the default OK label and no second button; callBack
        // hears only OK.
        confirm(ActivityPattern.activity, null, msg, null, null, callBack, null);
    }

    public void showEquipDelete(Context context, String msg, CallBack callBack) {
        confirm(context, null, msg, null, context.getString(R.string.dialog_manager_cancel), callBack, null);
    }

    public void showDialogWhiteRoundBg(Context context, String title, String message, String okText, CallBack callBack) {
        confirm(context, title, message, okText, context.getString(R.string.dialog_manager_cancel), callBack, null);
    }

    /** OK sends the cancellation of orderId; callBack gets the server's answer (its callers then reload). */
    public void equipCancelPay(String orderId, CallBack callBack) {
        // With no current activity, the cancellation is never offered.
        Activity activity = ActivityPattern.activity;
        if (activity == null) return;
        // The request body is built up front and captured by the inner CallBack, which posts it
        // only when OK is pressed, e.g. {order_id: "A1"}.
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id", orderId);
        confirm(activity, null, activity.getString(R.string.dialog_manager_cancel_pay), null,
                activity.getString(R.string.dialog_manager_cancel), new CallBack() {
                    @Override
                    public void handler(MyTask task) {
                        // The caller's callBack goes to requestPost, so it hears the server's
                        // answer rather than the button press. The cancel button stays inside the
                        // inner CallBack.
                        MyRequestManager.getInstance().requestPost(C.EQUIP_ORDER_CANCEL_PAY, map, new BaseModel(), callBack);
                    }
                }, orderId);
    }

    /** The chosen refund reason goes to callBack.handler as the result model. */
    public void equipRefund(Context context, String orderId, RefundReasonModel model, final CallBack callBack) {
        // Nothing shows when the model carries no reason list.
        if (!canShow(context) || model == null || model.applyrefund == null) return;
        final String[] reasons = model.applyrefund.toArray(new String[0]);
        new AlertDialog.Builder(context).setTitle(R.string.dialog_manager_refund_reason)
                .setItems(reasons, (d, which) -> {
                    // Tapping a row closes the list and passes that row's text, e.g. the second
                    // reason when which is 1.
                    if (callBack != null) callBack.handler(task("ok", reasons[which]));
                })
                .setNegativeButton(R.string.dialog_manager_cancel, null).show();
    }

    /** callBack.handler gets String[]{courier name, number} as typed. */
    public void equipRefundEditExpress(Context context, String returnId, String deliveryName, String deliveryNo,
                                       final CallBack callBack) {
        if (!canShow(context)) return;
        // Both fields are prefilled with the current courier name and number, so the user edits
        // them rather than retyping.
        final EditText name = new EditText(context);
        name.setHint(R.string.dialog_manager_express_name);
        name.setText(deliveryName);
        final EditText number = new EditText(context);
        number.setHint(R.string.dialog_manager_express_no);
        number.setText(deliveryNo);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(name);
        layout.addView(number);
        new AlertDialog.Builder(context).setTitle(R.string.dialog_manager_express).setView(layout)
                .setPositiveButton(R.string.dialog_manager_ok, (d, w) -> {
                    // Values are passed untrimmed, name first and number second; cancel reports
                    // nothing.
                    if (callBack != null) callBack.handler(task("ok",
                            new String[]{name.getText().toString(), number.getText().toString()}));
                })
                .setNegativeButton(R.string.dialog_manager_cancel, null).show();
    }

    public void showEquipRefund(Context context, CallBack callBack) {
        // A single-button confirm: only the OK press reaches callBack.
        confirm(context, null, context.getString(R.string.dialog_manager_equip_refund), null, null, callBack, null);
    }

    public void showDeliveryReminderDialog(Context context) {
        notice(context, null, context.getString(R.string.dialog_manager_delivery_reminder));
    }

    public void showSpellTeamReadMeDialog(Context context) {
        notice(context, null, context.getString(R.string.dialog_manager_spell_team_read_me));
    }

    public void showPackageInvalidDialog(Context context, String msg) {
        // The title is fixed, and msg becomes the body.
        notice(context, context.getString(R.string.dialog_manager_package_invalid), msg);
    }

    public void showCouponInfoDialog(String content) {
        showCouponInfoDialog(null, content);
    }

    public void showCouponInfoDialog(String title, String content) {
        // Shown on ActivityPattern.activity; a null title gives an untitled notice.
        notice(ActivityPattern.activity, title, content);
    }

    public void showHelpOk(Context context, String voteNum) {
        // voteNum fills the format argument of the help-ok string.
        notice(context, null, context.getString(R.string.dialog_manager_help_ok, voteNum));
    }

    /** OK closes the feedback screen. */
    public void showFeedbackOKDialog(final Activity activity) {
        AlertDialog dialog = notice(activity, null, activity.getString(R.string.dialog_manager_feedback_ok));
        // The dismiss listener covers both OK and back, so either way the activity finishes. No
        // listener is set when the notice could not show.
        if (dialog != null) dialog.setOnDismissListener(d -> activity.finish());
    }

    public void cancelApplyDialog(String orderId, CallBack callBack) {
        Activity activity = ActivityPattern.activity;
        if (activity == null) return;
        // orderId travels as the result model in the tasks of both buttons.
        confirm(activity, null, activity.getString(R.string.dialog_manager_cancel_apply), null,
                activity.getString(R.string.dialog_manager_cancel), callBack, orderId);
    }

    /** OK reloads the page; the comment ids go nowhere else. */
    public void showH5DeleteCommentDialog(String parentId, String commentId, final WebView webView) {
        Activity activity = ActivityPattern.activity;
        if (activity == null) return;
        confirm(activity, null, activity.getString(R.string.dialog_manager_delete_comment), null,
                activity.getString(R.string.dialog_manager_cancel), new CallBack() {
                    @Override
                    public void handler(MyTask task) {
                        webView.reload();
                    }
                }, null);
    }

    public void showContributeDialog(Context context, DisplayContributeModel model) {
        DisplayContributeModel.ContributeModel c = model.contribute;
        if (c == null) return;
        // Fields are joined by line breaks; in Java concatenation a null field prints as "null".
        notice(context, context.getString(R.string.dialog_manager_contribute),
                c.description + "\n" + c.email + "\n" + c.weixin);
    }

    public void showMyPageHelpDialog(Context context, View parent, LsUserInfoModel.MaxExplorePopEntity info) {
        // A null message starts an empty body. Each popData entry then adds a blank line, its
        // title, a line break and its description.
        StringBuilder sb = new StringBuilder(info.message == null ? "" : info.message);
        if (info.popData != null) {
            for (LsUserInfoModel.MaxExplorePopEntity.PopDataEntity item : info.popData) {
                sb.append("\n\n").append(item.title).append("\n").append(item.description);
            }
        }
        notice(context, null, sb.toString());
    }

    public void showMyPageHelpOK(Context context, View parent, LsUserInfoModel.MaxExplorePopEntity info) {
        notice(context, null, info.message);
    }

    // ---- mall ----

    public Dialog showPromotions(Context context, List<PromotionModel.ListBean> list) {
        if (!canShow(context)) return null;
        // Each row is typeName and fullreduceDesc separated by two spaces. Rows have no tap
        // action, so only OK closes the list.
        String[] items = new String[list.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = list.get(i).typeName + "  " + list.get(i).fullreduceDesc;
        }
        return new AlertDialog.Builder(context).setTitle(R.string.dialog_manager_promotions)
                .setItems(items, null).setPositiveButton(R.string.dialog_manager_ok, null).show();
    }

    public Dialog showPromotionsExpried(Context context, CallBack callBack) {
        // A single-button confirm: callBack hears only OK, with no result model.
        return confirm(context, null, context.getString(R.string.dialog_manager_promotions_expried), null, null,
                callBack, null);
    }

    public void showEquipDetailOpenVipDialog(final Context context) {
        showMemberDetailOpenVipDialog(context, new CallBack() {
            @Override
            public void handler(MyTask task) {
                // Request code 0 reaches startActivityForResult only when context is an Activity.
                start(context, VipPayNewActivity.class, 0);
            }
        });
    }

    public void showMemberDetailOpenVipDialog(Context context, CallBack callBack) {
        confirm(context, null, context.getString(R.string.dialog_manager_open_vip),
                context.getString(R.string.dialog_manager_go_open_vip), context.getString(R.string.dialog_manager_cancel),
                callBack, null);
    }

    /** OK (handler) goes on adding goods, the other button (handlerCancel) goes on to pay. */
    public void showEquipDetailAddGoodsDialog(Context context, String msg, CallBack callBack) {
        confirm(context, null, msg, context.getString(R.string.dialog_manager_add_goods_ok),
                context.getString(R.string.dialog_manager_add_goods_cancel), callBack, null);
    }

    public void showEquipBindDialog(Context context, CallBack callBack) {
        confirm(context, null, context.getString(R.string.dialog_manager_bind_phone),
                context.getString(R.string.dialog_manager_go_bind), context.getString(R.string.dialog_manager_cancel),
                callBack, null);
    }

    public void showOpenVipBindPhoneDialog(final Activity activity) {
        showEquipBindDialog(activity, new CallBack() {
            @Override
            public void handler(MyTask task) {
                Intent intent = new Intent(activity, LSBindPhone.class);
                // The bind screen starts with STATE set to 1 and request code 999, so its result
                // arrives in this activity's onActivityResult under 999.
                activity.startActivityForResult(intent.putExtra("STATE", 1), 999);
            }
        });
    }

    /** Phone runs callBack.handler; with a service contact, online chat runs callBack.handlerCancel. */
    public Dialog contactKF(boolean isService, final CallBack callBack) {
        Activity activity = ActivityPattern.activity;
        if (!canShow(activity)) return null;
        String phone = activity.getString(R.string.dialog_manager_kf_phone);
        // With a service contact the list is {online, phone}; otherwise it is {phone} alone.
        String[] items = isService
                ? new String[]{activity.getString(R.string.dialog_manager_kf_online), phone} : new String[]{phone};
        return new AlertDialog.Builder(activity).setItems(items, (d, which) -> {
            if (callBack == null) return;
            // Branches on the tapped text rather than its position, so the phone row maps to
            // handler in both layouts.
            if (items[which].equals(phone)) {
                callBack.handler(task("ok", null));
            } else {
                callBack.handlerCancel(task("cancel", null));
            }
        }).setNegativeButton(R.string.dialog_manager_cancel, null).show();
    }

    /** Lists the club's service numbers; a tap dials it. */
    public void showContactKF(final List<String> phones, final CallBack callBack) {
        final Activity activity = ActivityPattern.activity;
        // Nothing shows for a null or empty list.
        if (!canShow(activity) || phones == null || phones.isEmpty()) return;
        new AlertDialog.Builder(activity).setTitle(R.string.dialog_manager_kf_phone)
                .setItems(phones.toArray(new String[0]), (d, which) -> {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call. The tapped number then goes to callBack as the result model.
                    activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phones.get(which))));
                    if (callBack != null) callBack.handler(task("ok", phones.get(which)));
                })
                .setNegativeButton(R.string.dialog_manager_cancel, null).show();
    }

    /** The phone dialog starts with the given number; OK hands on what the field holds. */
    public Dialog showPhoneNotice(Context context, String phone, final OnTextClickListener listener) {
        return phoneDialog(context, context.getString(R.string.dialog_manager_phone_notice), phone, listener, false);
    }

    /** As showPhoneNotice, but OK always closes the dialog, empty input too. */
    public Dialog showManJianPhoneNotice(Context context, String phone, final OnTextClickListener listener) {
        return phoneDialog(context, context.getString(R.string.dialog_manager_man_jian_phone_notice), phone, listener, true);
    }

    /** With closeOnEmpty false, empty input leaves the dialog open for the caller's prompt. */
    private static Dialog phoneDialog(Context context, String title, String phone, final OnTextClickListener listener,
                                      final boolean closeOnEmpty) {
        if (!canShow(context)) return null;
        final EditText input = new EditText(context);
        input.setInputType(android.text.InputType.TYPE_CLASS_PHONE);
        input.setText(phone);
        // The positive button gets a null listener here and its real listener after show.
        // getButton returns the button only once the dialog is shown, and a listener set on the
        // button itself stops the platform from closing the dialog on each press.
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(input)
                .setPositiveButton(R.string.dialog_manager_ok, null)
                .setNegativeButton(R.string.dialog_manager_cancel, null).show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            // With closeOnEmpty false, input of "  " trims to "", so the dialog stays open, yet
            // the listener still runs with the empty text.
            if (closeOnEmpty || !text.isEmpty()) dialog.dismiss();
            if (listener != null) listener.onClick(text);
        });
        return dialog;
    }

    /** OK runs the caller's listener with the OK button; the listener closes the dialog. */
    public Dialog showSelectZhuZhanghaoDialog(String main, String merged, View.OnClickListener onOk) {
        Activity activity = ActivityPattern.activity;
        if (!canShow(activity)) return null;
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.dialog_manager_select_main, main, merged))
                .setPositiveButton(R.string.dialog_manager_ok, null)
                .setNegativeButton(R.string.dialog_manager_cancel, null).show();
        // A listener set on the button itself replaces the platform's auto-close; onOk receives
        // the button View.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(onOk);
        return dialog;
    }

    // ---- images ----

    public void showDownImageDialog(Context context, final CallBack callBack) {
        if (!canShow(context)) return;
        new AlertDialog.Builder(context)
                .setItems(new String[]{context.getString(R.string.dialog_manager_save_image)}, (d, w) -> {
                    if (callBack != null) callBack.handler(task("ok", null));
                }).show();
    }

    public Dialog showEquipPosterDialog(Context context, String apiPath) {
        return posterDialog(context, apiPath, false);
    }

    public Dialog showImageSavePosterDialog(Context context, String apiPath) {
        return posterDialog(context, apiPath, false);
    }

    public Dialog showImageSavePosterDialogFullScreen(Context context, String apiPath) {
        return posterDialog(context, apiPath, true);
    }

    /** Asks apiPath for the poster and shows its image. */
    private static Dialog posterDialog(final Context context, String apiPath, boolean fullScreen) {
        if (!canShow(context)) return null;
        final ImageView image = new ImageView(context);
        image.setAdjustViewBounds(true);
        // Full screen uses a black no-title theme; otherwise the default dialog theme applies.
        final Dialog dialog = fullScreen ? new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
                : new Dialog(context);
        dialog.setContentView(image);
        // Tapping the image closes the poster, alongside the back key.
        image.setOnClickListener(v -> dialog.dismiss());
        // The dialog appears empty before the request, so the user sees it at once; the image
        // fills in when the answer arrives.
        dialog.show();
        // An empty body is posted to apiPath, and the reply is parsed as a DynamicShareCardModel
        // whose images field holds the image address for Glide.
        MyRequestManager.getInstance().requestPost(apiPath, new HashMap<String, Object>(), new DynamicShareCardModel(),
                new CallBack() {
                    @Override
                    public void handler(MyTask task) {
                        DynamicShareCardModel model = (DynamicShareCardModel) task.getResultModel();
                        // Skips loading when the reply is missing, holds no image, or the user has
                        // already closed the dialog.
                        if (model != null && dialog.isShowing() && !TextUtils.isEmpty(model.images)) {
                            Glide.with(context).load(model.images).into(image);
                        }
                    }
                });
        return dialog;
    }

    // ---- choosers ----

    public void showPublishDialog(final Activity activity, View anchor, int offset) {
        if (!canShow(activity)) return;
        // The only item starts NewDynamicActivity with the discover fragment's publish request
        // code, so the result returns to this activity.
        new AlertDialog.Builder(activity)
                .setItems(new String[]{activity.getString(R.string.dialog_manager_publish_dynamic)}, (d, w) ->
                        start(activity, NewDynamicActivity.class, DiscoverMainFragment.REQUEST_CODE_PUBLISH_DYNAMIC))
                .setNegativeButton(R.string.dialog_manager_cancel, null).show();
    }

    /**
     * Province, city and district pickers over AddressData. OK stores the three indexes in
     * provinceIndex, cityIndex and districtIndex, then hands "province city district" to back.
     */
    public void showCityChooseDialog(final Activity activity, final callBack back) {
        if (!canShow(activity)) return;
        // A null PID means the address tables are not loaded yet; setCity fills the static tables
        // of AddressData using the activity.
        if (AddressData.PID == null) {
            new AddressData().setCity(activity);
        }
        // If the tables are still empty after loading, there is no province to show, so no dialog
        // appears.
        if (AddressData.PROVINCES == null || AddressData.PROVINCES.length == 0) return;
        // Each wheel starts at the last stored index; setValues falls back to 0 when that index no
        // longer fits the list.
        final NumberPicker province = picker(activity, AddressData.PROVINCES, provinceIndex);
        // The city and district lists follow the province wheel's actual value, which can differ
        // from provinceIndex after that fallback.
        final NumberPicker city = picker(activity, AddressData.CITIES[province.getValue()], cityIndex);
        final NumberPicker district = picker(activity,
                AddressData.COUNTIES[province.getValue()][city.getValue()], districtIndex);
        // Changing province resets city to its first entry and loads that city's districts, e.g.
        // province 3 shows CITIES[3] and COUNTIES[3][0].
        province.setOnValueChangedListener((p, o, n) -> {
            setValues(city, AddressData.CITIES[n], 0);
            setValues(district, AddressData.COUNTIES[n][0], 0);
        });
        // Changing city reloads only the district wheel, under the province currently selected.
        city.setOnValueChangedListener((p, o, n) ->
                setValues(district, AddressData.COUNTIES[province.getValue()][n], 0));
        LinearLayout layout = new LinearLayout(activity);
        // Zero width with weight 1 gives each of the three wheels a third of the row.
        layout.addView(province, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(city, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(district, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        new AlertDialog.Builder(activity).setView(layout)
                .setPositiveButton(R.string.dialog_manager_ok, (d, w) -> {
                    // The indexes are stored before the name is built, so the next dialog reopens
                    // at this choice even when back is null.
                    provinceIndex = province.getValue();
                    cityIndex = city.getValue();
                    districtIndex = district.getValue();
                    // For a city with no districts, the wheel showed one blank entry at 0. A
                    // counties array of length 0 then fails the bounds check, so the name stays
                    // "province city".
                    String[] counties = AddressData.COUNTIES[provinceIndex][cityIndex];
                    String name = AddressData.PROVINCES[provinceIndex] + " " + AddressData.CITIES[provinceIndex][cityIndex]
                            + (counties != null && counties.length > districtIndex ? " " + counties[districtIndex] : "");
                    if (back != null) back.onCallBack(name);
                })
                .setNegativeButton(R.string.dialog_manager_cancel, null).show();
    }

    /**
     * Builds a wheel already loaded with its values and start index.
     */
    private static NumberPicker picker(Context context, String[] values, int index) {
        NumberPicker picker = new NumberPicker(context);
        setValues(picker, values, index);
        return picker;
    }

    /** An empty list shows one blank entry, so a city without districts keeps a picker. */
    private static void setValues(NumberPicker picker, String[] values, int index) {
        // An empty list shows one blank entry, giving a range of 0 to 0.
        if (values == null || values.length == 0) values = new String[]{""};
        // Displayed values are cleared before the range changes, so the picker never reads the old
        // labels with the new range, e.g. when going from 10 labels to 3.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // The range runs from 0 to length minus 1, so 3 values give a maximum of 2.
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // An index outside the list, e.g. 5 with 3 values, selects 0.
        picker.setValue(index < values.length ? index : 0);
        // Stops the wheel at both ends instead of wrapping from the last entry to the first.
        picker.setWrapSelectorWheel(false);
    }
}
