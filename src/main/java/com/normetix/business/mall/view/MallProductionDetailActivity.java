/*
 * Shows one mall product bought with beans and runs its exchange flow. On creation it reads the
 * product id from the router extras, asks the presenter for details, and later receives them in
 * showDetailData, which fills the name, price, HTML description and header image. The exchange
 * button asks the presenter to check inventory; the reply comes back through productsCanExchange
 * or productsLock, and each one closes the progress text opened before the check. RxBus events
 * report a finished exchange or a phone number to call, so the activity registers on create and
 * unregisters on destroy.
 */
package com.normetix.business.mall.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.apt.LPRouter;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityMallProdutionDetailBinding;
import com.normetix.business.maintab.tool.SensorEventTool;
import com.normetix.business.mall.model.MallProductsDetailViewModel;
import com.normetix.business.mall.model.ProductsExchangeRequestModel;
import com.normetix.business.mall.presenter.MallProductsDetailPresenter;
import com.normetix.common.GlideImageGetter;
import com.normetix.common.RxBus;
import com.normetix.common.utils.PermissionTool;
import com.normetix.common.utils.UIUtil;
import com.normetix.common.utils.Utility;
import com.normetix.common.view.NumberPickerView;
import com.normetix.common.view.PinchImageView.PinchImageActivity;
import com.normetix.common.view.hud.HudManagementTool;

import java.util.HashMap;

import javax.inject.Inject;

import timber.log.Timber;

public class MallProductionDetailActivity extends BaseActivity<ActivityMallProdutionDetailBinding> implements MallProductionDetailView {
    /**
     * Filled from the "extra_id" router extra by RouterConfig.bindLPRouter in onCreateSubView, so
     * it must not be read before that call.
     */
    @Extra("extra_id")
    public int productId;

    @Inject
    MallProductsDetailPresenter presenter;

    private GlideImageGetter imgGetter;

    /**
     * Only the below-minimum case shows a message. Going over the maximum or over inventory does
     * nothing here.
     */
    private NumberPickerView.OnClickInputListener onNumberPickerListener = new NumberPickerView.OnClickInputListener() {
        @Override
        public void onWarningMaxInput(int inventory) {
        }

        @Override
        public void onWarningMinInput(int inventory) {
            HudManagementTool.getInstance().addElementForInfoView(getResources().getString(R.string.mall_order_check_min_number));
        }

        @Override
        public void onWarningForInventory(int inventory) {

        }
    };

    /**
     * Stays 0 until showDetailData finds a non-empty item list, and is then sent to the inventory
     * check and the exchange request.
     */
    private int productItemId;

    /**
     * Kept so that the exchange-success event can report the product's name, id, bean price and
     * mode after the details have loaded.
     */
    private MallProductsDetailViewModel mViewModel;

    @InjectComponent("MallComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        RxBus.getDefault().register(this);
        setTitle(getResources().getString(R.string.title_products_detail));
        // Sets the lowest count the picker allows to 1, which is the bound behind
        // onWarningMinInput.
        viewBinding.viewNumberPicker.setMinDefaultNum(1);
        viewBinding.viewNumberPicker.setmOnClickInputListener(onNumberPickerListener);
        viewBinding.btnExchange.setOnClickListener(view -> exchangeBean());
        // product image keeps a 375:211 aspect ratio of the screen width
        int imageHeight = (UIUtil.getDisplayWidth(this) * 211) / 375;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewBinding.imgProduction.getLayoutParams();
        params.height = imageHeight;
        int webViewMaxWidth = UIUtil.getDisplayWidth(this) - UIUtil.dip2pixel(this, 24.0F);
        // The getter is built once and passed to Html.fromHtml, so images inside the description
        // HTML load into the introduction TextView.
        imgGetter = new GlideImageGetter(viewBinding.txtProductsIntrodution, true, null);

        // Loads only after the router binding, because productId is filled by that call.
        presenter.loadDetailData(productId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mall_prodution_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    private void exchangeBean() {
        // The indicator stays up until the presenter answers through productsCanExchange or
        // productsLock, and both of them dismiss it.
        showProgressText(getResources().getString(R.string.txt_loading), false);
        // The count the user picked is sent with the product and item ids. If details have not
        // loaded yet, productItemId is still 0.
        presenter.checkInventory(productId, productItemId, viewBinding.viewNumberPicker.getNumText());
    }

    @Override
    public void showDetailData(MallProductsDetailViewModel viewModel) {
        // Only the first item's id is used, and an empty or missing list leaves the earlier value
        // in place.
        if (Utility.listHasElement(viewModel.productItemList)) {
            productItemId = viewModel.productItemList.get(0).itemId;
        }
        mViewModel = viewModel;
        viewBinding.txtBeanNumber.setText(viewModel.beanNumber);
        viewBinding.txtProductionName.setText(viewModel.productName);
        viewBinding.txtProductsIntrodution.setText(Html.fromHtml(viewModel.detail, imgGetter, null));
        RequestOptions options = new RequestOptions()
                .placeholder(com.normetix.common.R.drawable.default_image_large)
                .error(com.normetix.common.R.drawable.icon_mall_products_imag_error)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

        // A custom target is used so the scale type can depend on the result: FIT_CENTER for the
        // real picture, CENTER for the error drawable.
        Glide.with(this).asDrawable().load(viewModel.imageURL).apply(options).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                viewBinding.imgProduction.setScaleType(ImageView.ScaleType.FIT_CENTER);
                viewBinding.imgProduction.setImageDrawable(resource);
                // The tap-to-enlarge action is added only after a successful load, so a failed
                // image never opens the full-screen viewer.
                addShowOriginalImageViewAction(viewModel.imageURL);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                viewBinding.imgProduction.setScaleType(ImageView.ScaleType.CENTER);
                viewBinding.imgProduction.setImageDrawable(errorDrawable);
            }
        });

        // beanNumber is displayed as text and parsed with Integer.valueOf here for the tracking
        // event.
        SensorEventTool.getDefault().itemDetailView(viewModel.productName, String.valueOf(viewModel.productId), Integer.valueOf(viewModel.beanNumber), viewModel.getProductMode());
    }

    @Override
    public void productsCanExchange() {
        dismissProgressText();
        // Builds the payload for the shipping-address page from the current picker count and the
        // product and item ids known here.
        ProductsExchangeRequestModel productsExchangeRequestModel = new ProductsExchangeRequestModel();
        productsExchangeRequestModel.number = viewBinding.viewNumberPicker.getNumText();
        productsExchangeRequestModel.productId = productId;
        productsExchangeRequestModel.productItemId = productItemId;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("extra_data", productsExchangeRequestModel);
        // The whole model is passed under the single key "extra_data".
        LPRouter.go(this, "products_shipping_address", hashMap);
    }

    @Override
    public void productsLock(String msg) {
        dismissProgressText();
        // The presenter supplies the message text; the activity only displays it.
        HudManagementTool.getInstance().addElementForInfoView(msg);
    }

    private void addShowOriginalImageViewAction(String originalURL) {
        viewBinding.imgProduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Rect bounds = new Rect();
                // The image's on-screen rectangle is passed so the pinch viewer can start from
                // where the image sits in this layout.
                viewBinding.imgProduction.getGlobalVisibleRect(bounds);
                PinchImageActivity.startActivity(MallProductionDetailActivity.this, originalURL, bounds, ImageView.ScaleType.FIT_CENTER);
            }
        });
    }

    private void askToCallPhone(String phoneNumber) {
        View view = LayoutInflater.from(this).inflate(R.layout.view_phone_call_ask, null);
        TextView txtCancel = view.findViewById(R.id.txt_cancel);
        TextView txtCall = view.findViewById(R.id.txt_call);
        TextView txtPhoneNumber = view.findViewById(R.id.txt_phone_number);
        txtPhoneNumber.setText(phoneNumber);

        Dialog dialog = new Dialog(this, R.style.NormetixCommonDialog);
        // The dialog is shown before its window content is set, so the custom view replaces the
        // window's content once the dialog is showing.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(view);

        // The dialog is closed before the permission request starts, so the request does not
        // appear on top of it.
        txtCall.setOnClickListener(v -> {
            dialog.dismiss();
            callPhone(phoneNumber);
        });
        txtCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    private void callPhone(String phoneNumber) {
        PermissionTool.requestCallPremission(this, new PermissionTool.PermissionToolListner() {
            @Override
            public void getPermissionSuccess() {
                try {
                    // Dashes are removed before building the URI; for example "010-1234" becomes
                    // "tel:0101234".
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber.replace("-", "")));
                    startActivity(intent);
                } catch (SecurityException exception) {
                    Timber.e(exception);
                }
            }

            @Override
            public void getPermissionFailed() {
            }
        });
    }

    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag("mall_products_exchange_success")
            }
    )
    public void productsExchangeSuccessEvent(Integer productsId) {
        // The event is broadcast with a product id, and only the copy of this screen showing that
        // product reacts to it.
        if (productsId == productId) {
            // Uses mViewModel from showDetailData and the picker count at the moment the event
            // arrives.
            SensorEventTool.getDefault().exchangeClick(mViewModel.productName, String.valueOf(mViewModel.productId), Integer.valueOf(mViewModel.beanNumber), mViewModel.getProductMode(), viewBinding.viewNumberPicker.getNumText());
            LPRouter.go(this, "products_exchange_success");
        }
    }

    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag("mall_products_dail_phone")
            }
    )
    public void productsDailPhoneEvent(String phoneNumber) {
        // A null or empty number is ignored, so the call dialog is never shown for an empty value.
        if (!TextUtils.isEmpty(phoneNumber)) {
            askToCallPhone(phoneNumber);
        }
    }
}
