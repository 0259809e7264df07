/*
 * A process-wide singleton shows the app's PopupWindow dialogs and remembers the latest one in the
 * single shared field mPopWindow. Each show method inflates a layout, wires its buttons to private
 * handlers or to the caller's listeners, and builds a new PopupWindow that replaces the field. It
 * shows the window only when the context is a non-finishing Activity, and most methods dim the
 * Activity window to alpha 0.7. The button handlers dismiss first, then forward the tap to the
 * caller's callback and report it to the analytics helper. Dismiss listeners restore full alpha
 * where it was dimmed and set the field back to null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mlx.show.R;
import com.quaronia.finevideo.mvp.model.bean.DiyTemplateItem;
import com.quaronia.finevideo.ui.adapter.ConfigShareAdapter;
import com.quaronia.finevideo.ui.widget.SeekBarView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Objects;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 全局弹框控制器
 * 统一管理项目中的各种PopupWindow弹框
 */
public class PopupDialogManager {

    /**
     * Holds only the most recently built popup, because every show method overwrites it.
     * dismissPopup and the dismiss listeners reset it to null, so an earlier popup that is still
     * showing can no longer be closed through this class.
     */
    public PopupWindow mPopWindow;
    public static volatile PopupDialogManager instance;

    /**
     * Uses double-checked locking. The unlocked null check skips synchronization once the instance
     * exists. The check inside the lock stops two racing threads from both constructing one. The
     * volatile field makes other threads see a fully built instance.
     */
    public static PopupDialogManager getInstance() {
        if (instance == null) {
            synchronized (PopupDialogManager.class) {
                if (instance == null) {
                    instance = new PopupDialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Receives the SHARE_MEDIA value matching the tapped share button. Both showShareDialog and
     * showPasswordCopySuccess deliver through it.
     */
    public interface ShareListener {
        void onShareTarget(SHARE_MEDIA share_media);
    }

    /**
     * 显示分享弹框
     *
     * @param context        上下文
     * @param view           parent view
     * @param isShowShareKou 是否支持口令分享
     * @param shareListener  分享回调
     */
    public void showShareDialog(Context context, View view, boolean isShowShareKou, ShareListener shareListener) {
        // One listener serves every button in the sheet, and onShareSheetClick tells them apart by
        // view id.
        View.OnClickListener clickListener = v -> onShareSheetClick(shareListener, v);

        // The layout is inflated with no parent, so its root layout params are ignored and the
        // popup size comes only from the PopupWindow constructor below.
        View shareView = LayoutInflater.from(context).inflate(R.layout.layout_share, null);
        View shareKou = shareView.findViewById(R.id.tv_share_kou);
        // The password-share item gets its click listener only when it is shown. When hidden it
        // stays GONE with no listener.
        if (isShowShareKou) {
            shareKou.setVisibility(View.VISIBLE);
            shareKou.setOnClickListener(clickListener);
        } else {
            shareKou.setVisibility(View.GONE);
        }
        TextView shareWechat = shareView.findViewById(R.id.tv_share_wechat);
        TextView sharePengyq = shareView.findViewById(R.id.tv_share_pyq);
        // The cancel view's id matches none of the share branches in onShareSheetClick, so a tap
        // there only dismisses the sheet.
        View tvCancel = shareView.findViewById(R.id.tv_cancel);
        shareWechat.setOnClickListener(clickListener);
        sharePengyq.setOnClickListener(clickListener);
        tvCancel.setOnClickListener(clickListener);

        // Full width and 168 dp tall. Focusable plus outside-touchable lets the back key and
        // touches outside the sheet close it, and both paths run the dismiss listener.
        mPopWindow = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(168));
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setAnimationStyle(R.style.SharePopupWindowStyle);
        // Showing is skipped for a non-Activity or finishing context. The popup object is still
        // stored in mPopWindow in that case.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            mPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
        // dimWindow casts the context to Activity, so callers must pass an Activity. The dim is
        // undone only by the dismiss listener registered on the next line.
        dimWindow(context);
        // This fires for every dismissal, whether from a button handler, the back key or an
        // outside touch. It restores alpha 1.0 and clears the shared field.
        mPopWindow.setOnDismissListener(() -> onShareSheetDismiss(context));
    }

    public void showConfigShareDialog(Context context, View view, List<String> configList, ConfigShareListener listener, PopupWindow.OnDismissListener dismissListener) {
        // A null or empty list returns before anything is inflated. No popup appears, and
        // mPopWindow keeps whatever it held before.
        if (configList == null || configList.size() == 0) {
            return;
        }
        View shareView = LayoutInflater.from(context).inflate(R.layout.layout_config_share, null);
        View tvCancel = shareView.findViewById(R.id.tv_cancel);
        BaseQuickAdapter adapter = new ConfigShareAdapter(configList);
        // The handler reads the chosen string from configList by position, not from the adapter's
        // data.
        adapter.setOnItemClickListener((adapter1, view1, position) -> onConfigShareItemClick(listener, configList, adapter1, view1, position));
        RecyclerView rvConfig = shareView.findViewById(R.id.rv_config_share);
        rvConfig.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        rvConfig.setAdapter(adapter);
        tvCancel.setOnClickListener(v -> onConfigShareCancelClick(v));
        mPopWindow = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(168));
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setAnimationStyle(R.style.SharePopupWindowStyle);
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            mPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
        dimWindow(context);
        // Restores alpha first, then notifies the caller's optional dismissListener, and only then
        // clears the field.
        mPopWindow.setOnDismissListener(() -> dismissWithListener(context, dismissListener));
    }

    /**
     * Shows a wrap-content guide anchored to a view, with no dim and no dismiss listener, so
     * mPopWindow still references it after it closes.
     */
    public void showImageEditGuide(Context context, View view, Rect cropRect) {
        View guideView = LayoutInflater.from(context).inflate(R.layout.layout_image_edit_guide, null);
        mPopWindow = new PopupWindow(guideView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        // showAsDropDown places the popup below the anchor's bottom-left corner. The x offset
        // shifts it right by the crop's left edge.
        int xOffset = cropRect.left;
        // A negative y offset lifts the popup above the anchor's bottom edge. For example,
        // cropRect top 100 and width 200 give -(100 + 100) = -200 px.
        int yOffset = -(cropRect.top + cropRect.width() / 2);
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            mPopWindow.showAsDropDown(view, xOffset, yOffset);
        }
    }

    public interface ConfigShareListener {
        void onConfigSelected(String config);
    }

    /**
     * A full-screen payment chooser with no dim. payMethodIndex only decides which of the two
     * selection marks starts visible.
     */
    public void showPayMethodDialog(Context context, View view, int payMethodIndex, View.OnClickListener wechatListener, View.OnClickListener aliPayListener) {
        View.OnClickListener clickListener = v -> onPayMethodDialogCloseClick(v);
        View payView = LayoutInflater.from(context).inflate(R.layout.dialog_choose_pay_method, null);
        ImageView imageView = payView.findViewById(R.id.iv_bg);
        FrameLayout flWechatPay = payView.findViewById(R.id.fl_wechat_pay);
        FrameLayout flAliPay = payView.findViewById(R.id.fl_alipay);
        ImageView ivClose = payView.findViewById(R.id.iv_close);
        ImageView ivWechatPay = payView.findViewById(R.id.iv_wechat_pay);
        ImageView ivAlipay = payView.findViewById(R.id.iv_alipay);

        // Exactly one mark is visible. For example, 1 shows ivWechatPay and hides ivAlipay, while
        // 0 or any negative value does the reverse.
        ivWechatPay.setVisibility(payMethodIndex > 0 ? View.VISIBLE : View.GONE);
        ivAlipay.setVisibility(payMethodIndex <= 0 ? View.VISIBLE : View.GONE);

        // Each option dismisses first and then calls the caller's listener with the tapped frame
        // as the view.
        flWechatPay.setOnClickListener(v -> onWechatPayMethodClick(wechatListener, v));
        flAliPay.setOnClickListener(v -> onAlipayMethodClick(aliPayListener, v));
        ivClose.setOnClickListener(clickListener);
        // The full-screen background image shares the close listener, so tapping outside the
        // dialog content also closes it.
        imageView.setOnClickListener(clickListener);
        mPopWindow = new PopupWindow(payView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            mPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
        // Only the reference is cleared, because this dialog never changed the window alpha.
        mPopWindow.setOnDismissListener(() -> clearPopupWindow());
    }

    /**
     * Has the same structure as showPayMethodDialog, but uses a layout without the
     * preselected-method marks and its own set of handlers.
     */
    public void showPayMethodDialogTwo(Context context, View view, View.OnClickListener wechatListener, View.OnClickListener aliPayListener) {
        View.OnClickListener clickListener = v -> onPayDialogCloseClick(v);
        View payView = LayoutInflater.from(context).inflate(R.layout.dialog_choose_pay_method_2, null);
        ImageView imageView = payView.findViewById(R.id.iv_bg);
        FrameLayout flWechatPay = payView.findViewById(R.id.fl_wechat_pay);
        FrameLayout flAliPay = payView.findViewById(R.id.fl_alipay);
        ImageView ivClose = payView.findViewById(R.id.iv_close);
        flWechatPay.setOnClickListener(v -> onWechatPayClick(wechatListener, v));
        flAliPay.setOnClickListener(v -> onAlipayClick(aliPayListener, v));
        ivClose.setOnClickListener(clickListener);
        imageView.setOnClickListener(clickListener);
        mPopWindow = new PopupWindow(payView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            mPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
        mPopWindow.setOnDismissListener(() -> clearPopupReference());
    }

    /**
     * Shows a 205 dp bottom panel of material edit controls and hides the anchoring RecyclerView
     * while the panel is open. Every control reports to materialEditListener.
     */
    public void showEditMaterialDialog(Context context, RecyclerView recyclerView, boolean isVideo, MaterialEditListener materialEditListener) {

        View editCover = LayoutInflater.from(context).inflate(R.layout.layout_edit_material, null);
        TextView reset = editCover.findViewById(R.id.tv_reset);
        TextView confirm = editCover.findViewById(R.id.tv_confirm);
        SeekBarView seekBar = editCover.findViewById(R.id.seekbar);

        TextView tvImageChange = editCover.findViewById(R.id.tv_material_change);
        TextView tvVideoChange = editCover.findViewById(R.id.tv_material_change_video);
        TextView bigger = editCover.findViewById(R.id.tv_material_bigger);
        TextView smaller = editCover.findViewById(R.id.tv_material_smaller);
        TextView vertical = editCover.findViewById(R.id.tv_horizontal_rotation);

        // The seek bar is sized to the screen width minus DensityUtils.dp2px(80).
        seekBar.setWidth(DensityUtils.getScreenWidth() - DensityUtils.dp2px(80));

        // 素材编辑 暂属性栏点击事件
        View.OnClickListener editClickListener = v -> onMaterialEditClick(materialEditListener, reset, seekBar, v);
        // 素材编辑 seek监听
        SeekBarView.ProgressListener seekBarChangeListener = progress -> onSeekBarChanged(materialEditListener, reset, progress);

        // All buttons share editClickListener, which dispatches by view id and also enables or
        // disables the reset button.
        reset.setOnClickListener(editClickListener);
        confirm.setOnClickListener(editClickListener);
        confirm.setOnClickListener(editClickListener);
        seekBar.setProgressListener(seekBarChangeListener);

        tvImageChange.setOnClickListener(editClickListener);
        tvVideoChange.setOnClickListener(editClickListener);
        bigger.setOnClickListener(editClickListener);
        smaller.setOnClickListener(editClickListener);
        vertical.setOnClickListener(editClickListener);

        // Video materials keep only the video change button. The top bar, bottom bar and seek bar
        // are hidden, and the default height is kept.
        if (isVideo) {
            editCover.findViewById(R.id.fl_top).setVisibility(View.GONE);
            editCover.findViewById(R.id.ll_bottom).setVisibility(View.GONE);
            seekBar.setVisibility(View.GONE);
            tvVideoChange.setVisibility(View.VISIBLE);
        }

        mPopWindow = new PopupWindow(editCover, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(205));
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setAnimationStyle(R.style.SharePopupWindowStyle);
        // Unlike the other show methods, this one shows without the Activity or finishing check.
        mPopWindow.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
        mPopWindow.setOnDismissListener(() -> {
            // 编辑素材dialog消失 recyclerView需要显示出来
            onMaterialDialogDismiss(recyclerView);
        });
        // The list is made INVISIBLE only after the popup is anchored to it. INVISIBLE keeps its
        // layout space, and the dismiss listener makes it VISIBLE again.
        recyclerView.setVisibility(View.INVISIBLE);
    }

    /**
     * Callbacks for the material edit panel. The tapped control's id selects one method, and seek
     * moves report the raw progress.
     */
    public interface MaterialEditListener {
        void onChangeMaterial();

        void onBigger();

        void onSmaller();

        void onHorizontalRotate();

        void onReset();

        void onConfirm();

        void onSeekChanged(int progress);
    }

    /**
     * A pager-style preview over mList that starts at itemIndex. The current index lives in
     * ivContent's tag so that handlePreviewClick can move through it.
     */
    public void showDiyPreview(
            Context context, View view,
            List<DiyTemplateItem> mList,
            int itemIndex, DiyTemplateCallback diyTemplatePreviewListener) {
        // Bad input returns with nothing shown. For example, a list of size 3 with itemIndex 3 or
        // -1 is rejected.
        if (mList == null || mList.size() == 0 || itemIndex < 0 || itemIndex >= mList.size()) {
            return;
        }
        View root = LayoutInflater.from(context).inflate(R.layout.layout_diy_preview, null);
        ImageView ivPrevious = root.findViewById(R.id.iv_previous);
        ImageView ivNext = root.findViewById(R.id.iv_next);
        ImageView ivContent = root.findViewById(R.id.iv_content);
        ImageView ivExport = root.findViewById(R.id.iv_export);
        ImageView ivShareWechat = root.findViewById(R.id.iv_share_wechat);
        ImageView ivShareQQ = root.findViewById(R.id.iv_share_qq);
        Button btnMake = root.findViewById(R.id.btn_make);
        View loadingView = root.findViewById(R.id.gv_dialog_process);
        // The spinner starts before any image request, so it keeps turning until a load listener
        // or the dismiss handler clears it.
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_loading);
        anim.setInterpolator(new LinearInterpolator());
        loadingView.startAnimation(anim);

        // One listener handles the previous, next and four action buttons. handlePreviewClick
        // distinguishes them by view id.
        View.OnClickListener clickListener = v -> handlePreviewClick(ivContent, mList, loadingView, anim, context, ivPrevious, ivNext, diyTemplatePreviewListener, v);

        ivPrevious.setOnClickListener(clickListener);
        ivNext.setOnClickListener(clickListener);
        ivExport.setOnClickListener(clickListener);
        ivShareWechat.setOnClickListener(clickListener);
        ivShareQQ.setOnClickListener(clickListener);
        btnMake.setOnClickListener(clickListener);

        // With an empty cover URL no load starts, so the loading view stays visible and animating
        // until the popup is dismissed.
        if (!TextUtils.isEmpty(mList.get(itemIndex).getCoverUrl())) {
            ImageLoader.INSTANCE.showWithListener(context,
                    Objects.requireNonNull(mList.get(itemIndex).getCoverUrl()),
                    ivContent, DensityUtils.dp2px(5), 0, R.drawable.bg_diy_preview_placeholder,
                    R.drawable.bg_diy_preview_placeholder, RoundedCornersTransformation.CornerType.ALL, new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            loadingView.clearAnimation();
                            loadingView.setVisibility(View.GONE);
                            // Returning false lets Glide go on to set the drawable or error
                            // placeholder into ivContent. This listener only hides the spinner.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            loadingView.clearAnimation();
                            loadingView.setVisibility(View.GONE);
                            return false;
                        }
                    });
        }
        // The tag is the only record of which item is displayed. handlePreviewClick reads it,
        // moves it and writes it back.
        ivContent.setTag(R.id.tag_material_ui_index, itemIndex);
        // At the first or last item the matching arrow is made INVISIBLE. Invisible views receive
        // no clicks, so the index cannot be stepped past either end.
        if (itemIndex == 0) {
            ivPrevious.setVisibility(View.INVISIBLE);
        }
        if (itemIndex == mList.size() - 1) {
            ivNext.setVisibility(View.INVISIBLE);
        }

        mPopWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(400));
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setAnimationStyle(R.style.SharePopupWindowStyle);
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            mPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
        dimWindow(context);
        mPopWindow.setOnDismissListener(() -> {
            // Clears the spinner animation in case a load was still running, restores alpha and
            // clears the field.
            onEditMaterialDismiss(loadingView, context);
        });
    }

    /**
     * Shows a caller-supplied view centered on the parent. Width and height are given in dp and
     * converted with dp2px, and offsetX and offsetY are passed to showAtLocation as they are.
     */
    public final void showCustomDialog(Context context, View parentView, View dialogView, int dialogWidth,
                                       int dialogHeight, int offsetX, int offsetY) {
        mPopWindow = new PopupWindow(dialogView, DensityUtils.dp2px(dialogWidth), DensityUtils.dp2px(dialogHeight));
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            mPopWindow.showAtLocation(parentView, Gravity.CENTER, offsetX, offsetY);
        }
        dimWindow(context);
        mPopWindow.setOnDismissListener(() -> onCustomDialogDismiss(context));
    }

    /**
     * A small dropdown menu under itemView. Items are hidden per flag, and the popup height in dp
     * is shrunk to match.
     */
    public void showVideoCompletedMenu(Context context,
                                       View itemView,
                                       boolean showMakeAgainItem,
                                       boolean showSaveItem,
                                       View.OnClickListener makeAgainClickListener,
                                       View.OnClickListener deleteListener,
                                       View.OnClickListener canNotFindPathListener) {

        View root = LayoutInflater.from(context).inflate(R.layout.pw_video_completed_menu, null);
        View makeAgain = root.findViewById(R.id.rl_make_again);
        View lineDelete = root.findViewById(R.id.line_delete);
        View canNotFindPath = root.findViewById(R.id.rl_cant_find_creation);

        // A null canNotFindPathListener is still set here. The block below then hides that row, so
        // it cannot be tapped.
        makeAgain.setOnClickListener(makeAgainClickListener);
        View delete = root.findViewById(R.id.rl_delete);
        delete.setOnClickListener(deleteListener);
        canNotFindPath.setOnClickListener(canNotFindPathListener);
        // The height starts at 160 dp. Each of the three hiding cases below sets it to 120, and
        // the combined case below sets it to 60. For example, showMakeAgainItem true, showSaveItem
        // true and a null canNotFindPathListener give 120.
        int menuHeight = 160;

        // 没有找不到文件的回调时 隐藏对应入口及分割线
        if (canNotFindPathListener == null) {
            root.findViewById(R.id.line_delete).setVisibility(View.GONE);
            root.findViewById(R.id.rl_cant_find_creation).setVisibility(View.GONE);
            menuHeight = 120;
        }

        if (!showMakeAgainItem) {
            makeAgain.setVisibility(View.GONE);
            menuHeight = 120;
        }
        if (!showSaveItem) {
            canNotFindPath.setVisibility(View.GONE);
            lineDelete.setVisibility(View.GONE);
            menuHeight = 120;
        }
        // When both flags are false the height becomes 60, overriding the 120 set by the
        // individual cases.
        if (!showMakeAgainItem && !showSaveItem) {
            menuHeight = 60;
        }
        // No dismiss listener is registered, so after an outside touch closes the menu, mPopWindow
        // still references it until dismissPopup or another show call replaces it.
        mPopWindow = new PopupWindow(root, DensityUtils.dp2px(160), DensityUtils.dp2px(menuHeight));
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            // The -15 dp y offset pulls the dropdown up over the bottom of itemView.
            mPopWindow.showAsDropDown(itemView, 0, DensityUtils.dp2px(-15));
        }
    }

    public void showVideoCompletedMenuSimple(Context context, View itemView, boolean showMakeAgainItem,
                                             View.OnClickListener makeAgainClickListener,
                                             View.OnClickListener deleteListener,
                                             View.OnClickListener canNotFindPathListener) {
        // Always passes showSaveItem as true, so only showMakeAgainItem and the null-ness of
        // canNotFindPathListener can shrink the menu.
        showVideoCompletedMenu(context, itemView, showMakeAgainItem, true, makeAgainClickListener, deleteListener, canNotFindPathListener);
    }

    /**
     * A 276 by 164 dp centered dialog showing content. Its four platform icons map to SHARE_MEDIA
     * values in onPasswordShareClick.
     */
    public void showPasswordCopySuccess(Context context, View itemView, String content, ShareListener shareListener) {
        View.OnClickListener clickListener = v -> onPasswordShareClick(shareListener, v);
        View copySuccessView = LayoutInflater.from(context).inflate(R.layout.dialog_password_copy_success, null);
        TextView tvContent = copySuccessView.findViewById(R.id.tv_content);
        ImageView ivWechat = copySuccessView.findViewById(R.id.iv_wechat);
        ImageView ivWeibo = copySuccessView.findViewById(R.id.iv_weibo);
        ImageView ivQQ = copySuccessView.findViewById(R.id.iv_qq);
        ImageView ivQZone = copySuccessView.findViewById(R.id.iv_qzone);
        tvContent.setText(content);
        ivWechat.setOnClickListener(clickListener);
        ivWeibo.setOnClickListener(clickListener);
        ivQQ.setOnClickListener(clickListener);
        ivQZone.setOnClickListener(clickListener);
        mPopWindow = new PopupWindow(copySuccessView,
                DensityUtils.dp2px(276),
                DensityUtils.dp2px(164));
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            mPopWindow.showAtLocation(itemView, Gravity.CENTER, 0, 0);
        }
        dimWindow(context);
        mPopWindow.setOnDismissListener(() -> {
            onPasswordCopyDismiss(context);
        });
    }

    /**
     * The caller's clickListener receives all three taps directly. This class does not dismiss on
     * those taps, so the caller must call dismissPopup or dismissPopupSafely itself.
     */
    public void showPictureSelector(Context context, View itemView, View.OnClickListener clickListener) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_picture_selector, null);
        TextView tvTakePhoto = dialogView.findViewById(R.id.tv_take_photo);
        TextView tvAlbum = dialogView.findViewById(R.id.tv_select_album);
        TextView tvCancel = dialogView.findViewById(R.id.tv_cancel);
        tvTakePhoto.setOnClickListener(clickListener);
        tvAlbum.setOnClickListener(clickListener);
        tvCancel.setOnClickListener(clickListener);
        mPopWindow = new PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setAnimationStyle(R.style.SharePopupWindowStyle);
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            mPopWindow.showAtLocation(itemView, Gravity.BOTTOM, 0, 0);
        }
        dimWindow(context);
        mPopWindow.setOnDismissListener(() -> {
            onPictureSelectorDismiss(context);
        });
    }

    /**
     * Dismisses the popup, but does nothing when the popup's content view belongs to a finishing
     * Activity. Unlike dismissPopup, it leaves clearing the field to the popup's dismiss listener,
     * if one was set.
     */
    public void dismissPopupSafely() {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            View decorView = mPopWindow.getContentView();
            if (decorView != null && decorView.getContext() != null && decorView.getContext() instanceof Activity) {
                Activity activity = ((Activity) decorView.getContext());
                if (activity.isFinishing()) {
                    return;
                }
            }
            mPopWindow.dismiss();
        }
    }

    /**
     * Applies the same finishing-Activity guard, then dismisses and sets the field to null. This
     * also clears popups that never registered a dismiss listener.
     */
    public void dismissPopup() {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            View decorView = mPopWindow.getContentView();
            if (decorView != null && decorView.getContext() != null && decorView.getContext() instanceof Activity) {
                Activity activity = ((Activity) decorView.getContext());
                if (activity.isFinishing()) {
                    return;
                }
            }
            // PopupWindow.dismiss runs the OnDismissListener synchronously, so restoring alpha and
            // any caller dismiss callback happen before this method returns.
            mPopWindow.dismiss();
            mPopWindow = null;
        }
    }

    /**
     * Used only by showPayMethodDialogTwo's dismiss listener.
     */
    private void clearPopupReference() {
        mPopWindow = null;
    }

    /**
     * Used only by showPayMethodDialog's dismiss listener.
     */
    private void clearPopupWindow() {
        mPopWindow = null;
    }

    public final void restoreWindowAlpha(Context context) {
        // Casts to Activity, so the context must be the same Activity that was dimmed.
        setWindowAlpha((Activity) context, 1.0f);
    }

    public final void dimWindow(Context context) {
        // Dims the whole Activity window, content included, while a popup is open. Callers pair
        // this with restoreWindowAlpha in their dismiss listener.
        setWindowAlpha((Activity) context, 0.7f);
    }

    public final void setWindowAlpha(Activity context, float windowAlpha) {
        WindowManager.LayoutParams layoutParams = context.getWindow().getAttributes();
        // The window attributes are changed in place and then set back, because changing the
        // returned params alone does not update the window.
        layoutParams.alpha = windowAlpha;
        context.getWindow().setAttributes(layoutParams);
    }

    /**
     * 设置窗口透明度 非完全不透明时开启背景变暗
     */
    public final void setBackgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = bgAlpha;
        // Exact float comparison: only exactly 1.0f clears FLAG_DIM_BEHIND. For example, 0.5f or
        // 0.99f adds the flag.
        if (bgAlpha == 1.0f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(layoutParams);
    }

    // =====================================================================
    // 以下是弹框内的点击事件及弹框消失处理方法
    // =====================================================================

    /**
     * 支付方式选择弹窗 - 关闭按钮点击
     */
    @SensorsDataInstrumented
    private void onPayMethodDialogCloseClick(View v) {
        // Dismisses before reporting, and tracks the click whatever state the popup was in.
        dismissPopup();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 支付方式选择弹窗 - 微信支付选择
     */
    @SensorsDataInstrumented
    private void onWechatPayMethodClick(View.OnClickListener wechatListener, View v) {
        // Dismissal, including the null-out of mPopWindow, finishes before the caller's listener
        // runs. A popup the listener opens therefore stays in the field.
        dismissPopup();
        if (wechatListener != null) {
            wechatListener.onClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 支付方式选择弹窗 - 支付宝选择
     */
    @SensorsDataInstrumented
    private void onAlipayMethodClick(View.OnClickListener aliPayListener, View v) {
        // Follows the same dismiss-then-notify order as the other payment option. A null listener
        // only dismisses.
        dismissPopup();
        if (aliPayListener != null) {
            aliPayListener.onClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 支付弹窗 - 关闭按钮点击
     */
    @SensorsDataInstrumented
    private void onPayDialogCloseClick(View v) {
        // Close handler for showPayMethodDialogTwo, which dismisses and tracks the tap.
        dismissPopup();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 支付弹窗 - 微信支付点击
     */
    @SensorsDataInstrumented
    private void onWechatPayClick(View.OnClickListener wechatListener, View v) {
        // Dismisses first and then notifies, as in onWechatPayMethodClick, but serves
        // showPayMethodDialogTwo.
        dismissPopup();
        if (wechatListener != null) {
            wechatListener.onClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 支付弹窗 - 支付宝点击
     */
    @SensorsDataInstrumented
    private void onAlipayClick(View.OnClickListener aliPayListener, View v) {
        // Dismisses first and then notifies, as in onAlipayMethodClick, but serves
        // showPayMethodDialogTwo.
        dismissPopup();
        if (aliPayListener != null) {
            aliPayListener.onClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 分享弹窗 - 口令/微信/朋友圈点击
     */
    @SensorsDataInstrumented
    private void onShareSheetClick(ShareListener shareListener, View v) {
        // The sheet always closes first. Only the three share ids produce a callback, so cancel or
        // an unknown id just closes it.
        dismissPopup();
        if (shareListener != null) {
            if (v.getId() == R.id.tv_share_wechat) {
                shareListener.onShareTarget(SHARE_MEDIA.WEIXIN);
            } else if (v.getId() == R.id.tv_share_pyq) {
                shareListener.onShareTarget(SHARE_MEDIA.WEIXIN_CIRCLE);
            } else if (v.getId() == R.id.tv_share_kou) {
                // The password-share item is reported as SHARE_MEDIA.MORE.
                shareListener.onShareTarget(SHARE_MEDIA.MORE);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 配置分享弹窗 - 取消点击
     */
    @SensorsDataInstrumented
    private void onConfigShareCancelClick(View v) {
        // Dismissing here runs dismissWithListener, so the caller's dismissListener is also
        // notified on cancel.
        dismissPopup();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 口令复制成功弹窗 - 分享平台点击
     */
    @SensorsDataInstrumented
    private void onPasswordShareClick(ShareListener shareListener, View v) {
        // Each of the four icon ids maps to one SHARE_MEDIA value. Any other id only dismisses.
        dismissPopup();
        if (shareListener != null) {
            if (v.getId() == R.id.iv_wechat) {
                shareListener.onShareTarget(SHARE_MEDIA.WEIXIN);
            } else if (v.getId() == R.id.iv_weibo) {
                shareListener.onShareTarget(SHARE_MEDIA.SINA);
            } else if (v.getId() == R.id.iv_qq) {
                shareListener.onShareTarget(SHARE_MEDIA.QQ);
            } else if (v.getId() == R.id.iv_qzone) {
                shareListener.onShareTarget(SHARE_MEDIA.QZONE);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 素材编辑弹框 - 重置/确定/素材切换/放大缩小/旋转
     */
    @SensorsDataInstrumented
    public static void onMaterialEditClick(MaterialEditListener materialEditListener,
                                            TextView reset, SeekBarView seekBar, View v) {
        // Reset turns its own button off and zeroes the seek bar. Enlarging, shrinking and
        // rotating re-enable it, and confirm and change leave it unchanged. This keeps reset
        // enabled only after an edit since the last reset.
        if (materialEditListener != null) {
            if (v.getId() == R.id.tv_reset) {
                materialEditListener.onReset();
                reset.setEnabled(false);
                // Setting progress to 0 is done after onReset, so if SeekBarView notifies on
                // programmatic changes, the listener sees the reset state first.
                seekBar.setProgress(0);
            } else if (v.getId() == R.id.tv_confirm) {
                materialEditListener.onConfirm();
            } else if (v.getId() == R.id.tv_material_change || v.getId() == R.id.tv_material_change_video) {
                materialEditListener.onChangeMaterial();
            } else if (v.getId() == R.id.tv_material_bigger) {
                materialEditListener.onBigger();
                if (!reset.isEnabled()) {
                    reset.setEnabled(true);
                }
            } else if (v.getId() == R.id.tv_material_smaller) {
                materialEditListener.onSmaller();
                if (!reset.isEnabled()) {
                    reset.setEnabled(true);
                }
            } else if (v.getId() == R.id.tv_horizontal_rotation) {
                materialEditListener.onHorizontalRotate();
                if (!reset.isEnabled()) {
                    reset.setEnabled(true);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 素材编辑Seek滑动
     */
    public static void onSeekBarChanged(MaterialEditListener materialEditListener,
                                          TextView reset, int progress) {
        // With no listener, seek moves are ignored and reset stays as it is. Otherwise any
        // progress re-enables reset.
        if (materialEditListener == null) return;
        materialEditListener.onSeekChanged(progress);
        if (!reset.isEnabled()) {
            reset.setEnabled(true);
        }
    }

    /**
     * 预览弹窗 - 切换/导出/分享/制作
     */
    @SensorsDataInstrumented
    private void handlePreviewClick(ImageView ivContent, List<DiyTemplateItem> mList,
                                    View loadingView, Animation anim, Context context,
                                    ImageView ivPrevious, ImageView ivNext,
                                    DiyTemplateCallback diyTemplatePreviewListener, View v) {
        // With a missing index tag the click is only tracked. This keeps the int unboxing on the
        // next line from failing.
        if (ivContent.getTag(R.id.tag_material_ui_index) == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int itemIndex = (int) ivContent.getTag(R.id.tag_material_ui_index);
        // Any button other than the two arrows is an action on the current item. It reports that
        // item through the callback and then closes the preview.
        if (v.getId() != R.id.iv_previous && v.getId() != R.id.iv_next) {
            // A null callback means action buttons are tracked but neither forward anything nor
            // close the popup.
            if (diyTemplatePreviewListener == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            DiyTemplateItem currentTemplate = mList.get(itemIndex);

            if (v.getId() == R.id.iv_export) {
                diyTemplatePreviewListener.onTemplateSelected(currentTemplate);
            } else if (v.getId() == R.id.iv_share_wechat) {
                diyTemplatePreviewListener.onTemplateDeleted(currentTemplate);
            } else if (v.getId() == R.id.iv_share_qq) {
                diyTemplatePreviewListener.onTemplateShared(currentTemplate);
            } else if (v.getId() == R.id.btn_make) {
                diyTemplatePreviewListener.onTemplateDownloaded(currentTemplate);
            }
            dismissPopup();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The arrows step the stored index by one. The range check below stops an out-of-range
        // value from being loaded or stored.
        if (v.getId() == R.id.iv_previous) {
            itemIndex--;
        } else if (v.getId() == R.id.iv_next) {
            itemIndex++;
        }
        if (itemIndex >= 0 && itemIndex < mList.size()) {
            DiyTemplateItem currentTemplate = mList.get(itemIndex);
            // The spinner restarts for every new image. PreviewImageLoadListener hides it again on
            // success or failure.
            loadingView.setVisibility(View.VISIBLE);
            loadingView.startAnimation(anim);
            ImageLoader.INSTANCE.showWithListener(context,
                    Objects.requireNonNull(currentTemplate.getCoverUrl()),
                    ivContent, DensityUtils.dp2px(5), 0,
                    R.drawable.bg_diy_preview_placeholder, R.drawable.bg_diy_preview_placeholder,
                    RoundedCornersTransformation.CornerType.ALL, new PreviewImageLoadListener(this, loadingView));
            // The new index is written back only when it is in range, so the tag always holds a
            // valid position.
            ivContent.setTag(R.id.tag_material_ui_index, itemIndex);
            // Reports the template now displayed, passing its 1-based position as itemIndex + 1.
            EventTracker.INSTANCE.trackTemplate(
                    currentTemplate.getId(),
                    currentTemplate.getName(),
                    "", 4, itemIndex + 1, 5, 15, false);
        }
        // Arrow visibility is recomputed from the new index. For example, with 3 items, moving
        // from 0 to 1 shows both arrows, and moving on to 2 hides next while previous stays
        // visible.
        if (itemIndex <= 0) {
            ivPrevious.setVisibility(View.INVISIBLE);
        }
        if (itemIndex >= mList.size() - 1) {
            ivNext.setVisibility(View.INVISIBLE);
        }
        if (itemIndex > 0 && itemIndex < mList.size() - 1) {
            ivPrevious.setVisibility(View.VISIBLE);
            ivNext.setVisibility(View.VISIBLE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 素材编辑弹框消失 - 需要重置recyclerView可见性
     */
    private void onMaterialDialogDismiss(RecyclerView recyclerView) {
        // Restores the list hidden by showEditMaterialDialog, then clears the field.
        recyclerView.setVisibility(View.VISIBLE);
        mPopWindow = null;
    }

    /**
     * DIY预览弹框消失 - 需要清除动画并恢复窗口亮度
     */
    private void onEditMaterialDismiss(View loadingView, Context context) {
        // Stops any spinner animation still running when the preview closes, then undoes the dim
        // applied in showDiyPreview.
        loadingView.clearAnimation();
        restoreWindowAlpha(context);
        mPopWindow = null;
    }

    /**
     * 图片选择器弹框消失 - 需要恢复窗口亮度
     */
    private void onPictureSelectorDismiss(Context context) {
        restoreWindowAlpha(context);
        mPopWindow = null;
    }

    /**
     * 配置分享Item点击
     */
    private void onConfigShareItemClick(ConfigShareListener listener, List<String> configList,
                                         BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Dismissing first triggers dismissWithListener before the selection callback runs.
        dismissPopup();
        // Guards against a position beyond configList. A null listener only dismisses.
        if (listener != null && position < configList.size()) {
            listener.onConfigSelected(configList.get(position));
        }
    }

    /**
     * 配置分享弹框消失
     */
    private void dismissWithListener(Context context, PopupWindow.OnDismissListener dismissListener) {
        restoreWindowAlpha(context);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        mPopWindow = null;
    }

    /**
     * 分享弹框消失
     */
    private void onShareSheetDismiss(Context context) {
        restoreWindowAlpha(context);
        mPopWindow = null;
    }

    /**
     * 自定义弹框消失
     */
    private void onCustomDialogDismiss(Context context) {
        restoreWindowAlpha(context);
        mPopWindow = null;
    }

    /**
     * 口令复制成功弹框消失
     */
    private void onPasswordCopyDismiss(Context context) {
        restoreWindowAlpha(context);
        mPopWindow = null;
    }

    /**
     * 预览图片加载回调 - 加载结束隐藏loading
     */
    private static class PreviewImageLoadListener implements RequestListener<Drawable> {
        /**
         * Kept for parity with the call site. The load callbacks use only the loading view.
         */
        private final PopupDialogManager owner;
        private final View view;

        public PreviewImageLoadListener(final PopupDialogManager owner, final View view) {
            this.owner = owner;
            this.view = view;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            // Returns false so Glide still puts the loaded drawable into the target. This listener
            // only hides and stops the spinner.
            view.setVisibility(View.GONE);
            view.clearAnimation();
            return false;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            // On failure the spinner is also hidden, and Glide shows the error placeholder passed
            // to showWithListener.
            view.setVisibility(View.GONE);
            view.clearAnimation();
            return false;
        }
    }

}
