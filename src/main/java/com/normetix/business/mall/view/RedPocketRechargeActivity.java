/*
 * Lists red pocket exchange options for a product in a two-column grid and tracks the selected
 * one. Once the user has a bound WeChat account, it forwards that option to the confirmation
 * screen under extra_data. At start it asks the presenter for the option list and the current auth
 * info; their callbacks set the selection and the hasBindWechat flag, which decides both what the
 * confirm button does and whether binding can start. Binding runs through ShareUtil.authBind, and
 * on success the returned profile fields are saved through the presenter. Nicknames go through
 * escape, which swaps emoji and many symbol ranges for a placeholder.
 */
package com.normetix.business.mall.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.apt.LPRouter;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.community.tool.ArticleItemTool;
import com.normetix.business.databinding.ActivityRedPocketRechargeBinding;
import com.normetix.business.mall.model.PhoneRechargeItemViewModel;
import com.normetix.business.mall.presenter.PhoneRechargePresenter;
import com.normetix.business.mall.view.adapter.PhoneRechargeItemAdapter;
import com.normetix.common.RxBus;
import com.normetix.common.utils.ShareUtil;
import com.normetix.common.utils.Utility;
import com.normetix.common.view.NormetixSimpleDialog;
import com.mabeijianxi.smallvideorecord2.StringUtils;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class RedPocketRechargeActivity extends BaseActivity<ActivityRedPocketRechargeBinding> implements PhoneRechargeView {
    /**
     * Filled by LPRouter.bind from extra_id and sent to loadRechargeConfig, so the bind call must
     * come first.
     */
    @Extra("extra_id")
    public int productId;

    private PhoneRechargeItemAdapter phoneRechargeItemAdapter;
    /**
     * The option sent to the confirmation page; null keeps the confirm button disabled.
     */
    private PhoneRechargeItemViewModel currentSelectItem;
    private static final char emojiReplacement='□'; // 用来替代emoji表情的字符
    @Inject
    PhoneRechargePresenter presenter;
    @Inject
    UserInfoModel userInfoModel;

    /**
     * Set only by getAuthInfo; while false, confirm opens the bind dialog instead of the
     * confirmation page, and the bind label starts binding.
     */
    private boolean hasBindWechat = false;

    @InjectComponent("MallComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        LPRouter.bind(this);
        RxBus.getDefault().register(this);
        setTitle(getString(R.string.title_exchange_red_pocket));
        initAdapter();
        // Wraps the contact-service phrase in an underlined anchor using the app's own scheme, so
        // the statement text shows it as a tappable link.
        String htmlText = getString(R.string.label_red_pocket_recharge_description_1)
                .replaceAll("联系客服", "<a href=\"normetix://contact_us/\"><u>联系客服</u></a>");
        ArticleItemTool.getDefault().setHtmlText(viewBinding.txtStatement, htmlText);
        viewBinding.btnRechargeConfirm.setOnClickListener(v -> jumpToConfirmPage());
        viewBinding.txtWechatBind.setOnClickListener(v -> {
            if (!hasBindWechat) {
                operation(0);
            }
        });
        // 首次进来加载充值配置列表
        presenter.loadRechargeConfig(productId);
        // 查询微信绑定信息
        presenter.getAuthInfo(26);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_pocket_recharge;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_help, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_help) {
            LPRouter.go(RedPocketRechargeActivity.this, "red_pocket_help");
        }
        // Falls through to super even after routing to the help page, so the base class still sees
        // every item.
        return super.onOptionsItemSelected(item);
    }

    private void initAdapter() {
        viewBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        phoneRechargeItemAdapter = new PhoneRechargeItemAdapter();
        viewBinding.recyclerView.setAdapter(phoneRechargeItemAdapter);
        phoneRechargeItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PhoneRechargeItemViewModel viewModel = phoneRechargeItemAdapter.getItem(position);
                // Selection is exclusive: every item is cleared, the tapped one is marked and the
                // whole list is redrawn; a null item leaves nothing selected and disables confirm.
                for(PhoneRechargeItemViewModel item : phoneRechargeItemAdapter.getData()) {
                    item.isSelected = false;
                }
                if (viewModel != null) {
                    viewModel.isSelected = true;
                }
                phoneRechargeItemAdapter.notifyDataSetChanged();
                currentSelectItem = viewModel;
                refreshConfirmButton();
            }
        });
    }

    private void refreshConfirmButton() {
        viewBinding.btnRechargeConfirm.setEnabled(currentSelectItem != null);
    }

    @Override
    public void getAuthInfo (int authType, String authInfo) {
        dismissProgressText();
        // TextUtils.isEmpty treats null and empty alike as not bound; a non-empty value is shown
        // after escape replaces emoji.
        if (TextUtils.isEmpty(authInfo)) {
            hasBindWechat = false;
        } else {
            hasBindWechat = true;
            viewBinding.txtWechatBind.setText("已绑定微信号：" + escape(authInfo));
        }
    }

    @Override
    public void loadPhoneRechargeConfigSuccess(List<PhoneRechargeItemViewModel> resultList) {
        // 显示充值内容
        if (Utility.listHasElement(resultList)) {
            // The first option becomes the current selection, so confirm is enabled without a tap;
            // when listHasElement is false, the adapter keeps its old data and the button reflects
            // the earlier selection.
            currentSelectItem = resultList.get(0);
            phoneRechargeItemAdapter.setNewData(resultList);
        }
        refreshConfirmButton();
    }

    @Override
    public void loadConfigFailed(String errorTips) {
        dismissProgressText();
        // Binding failures also arrive here as bare error codes; any other text is shown as it is.
        if (errorTips.equals("80125")) { // 绑定用户时提示该微信已与另一个帐号绑定
            showHUD("绑定失败，该微信已与另一个" + getString(R.string.app_name) + "帐号绑定", -1);
        } else if (errorTips.equals("80124")) {// 绑定用户时提示该用户已与另一个微信绑定过
            showHUD("绑定失败, 当前帐号已绑定另一个微信号", -1);
        } else {
            showHUD(errorTips, -1);
        }
    }

    private void jumpToConfirmPage() {
        if (!hasBindWechat) {
            userNotBindWechat();
        } else {
            HashMap<String, Object> dataMap = new HashMap<>();
            // Passes the selected option under the key the confirmation activity binds into its
            // viewModel field.
            dataMap.put("extra_data", currentSelectItem);
            LPRouter.go(RedPocketRechargeActivity.this, "red_pocket_recharge_confirm", dataMap);
        }
    }

    private void userNotBindWechat() {
        new NormetixSimpleDialog.Builder().setContext(this)
                .setMessage("您还没绑定微信账号")
                .setPositiveBtnText("去绑定")
                .isShowCancelBtn(false)
                .setOnDialogActionListener(new NormetixSimpleDialog.OnDiaglogActionListener() {
                    @Override
                    public void onConfirm() {
                        operation(0);
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show();
    }

    // 微信操作
    private void operation(int bindType) {
        // An account that is already bound never starts another authorization.
        if (hasBindWechat) {
            return;
        }
        int channel = hasBindWechat ? 11 : 10;
        showProgressText(getString(R.string.toast_auth_binding), true);
        ShareUtil.authBind(bindType, channel, new ShareUtil.ShareResultListener() {
            @Override
            public void onComplete(String plath, HashMap<String, Object> hashMap) {
                Timber.e("_dev_user >>> onComplete");
                // The progress overlay is not dismissed here; getAuthInfo and loadConfigFailed
                // both dismiss it.
                bindSuccess(bindType, hashMap);
            }

            @Override
            public void onError(String plath, String message) {
                Timber.e("_dev_user >>> onError");
                dismissProgressText();
                showHUD(message, -1);
            }

            @Override
            public void onCancel(String plath) {
                Timber.e("_dev_user >>> onCancel");
                dismissProgressText();
            }

            @Override
            public void onAppNotFound(int sptype) {
                Timber.e("_dev_user >>> onAppNotFound");
                String type = "";
                // sptype 2, 0 and 4 pick the matching platform name; any other value leaves the
                // name empty in the message.
                if (sptype == 2) {
                    type = getString(R.string.share_old_qq);
                } else if (sptype == 0) {
                    type = getString(R.string.share_old_wechat);
                } else if (sptype == 4) {
                    type = getString(R.string.share_sina_weibo);
                }
                showHUD(getString(R.string.toast_share_no_revelvant_platform, type), 0);
                dismissProgressText();
            }
        });
    }

    private void bindSuccess(int bindType, HashMap<String, Object> hashMap) {
        // String.valueOf turns a missing key into the text "null", so every field passed to
        // thirdAuthSave is non-null, and the nickname is escaped as well.
        String authId = String.valueOf(hashMap.get("unionid"));
        String openId = String.valueOf(hashMap.get("openid"));
        String usernick = escape(String.valueOf(hashMap.get("nickname")));
        String headimg = String.valueOf(hashMap.get("headimgurl"));
        // Logs only the key names, not their values.
        for(String key: hashMap.keySet()) {
            Timber.e("_dev_user >>> " + key);
        }
        presenter.thirdAuthSave(openId, usernick, headimg, authId);
    }


    //处理emoji或者其他非utf-8的数据
    public static String escape(String src) {
        // Blank input is returned unchanged, which also keeps offsetByCodePoints below from being
        // called with -1 on an empty string.
        if (StringUtils.isBlank(src)) return src;
        int i;
        StringBuilder tmp = new StringBuilder(src.length());
        int length = src.codePointCount(0, src.length());
        int start = src.offsetByCodePoints(0, 0);
        // end is the char index where the last code point starts, so the loop walks char indices,
        // not code points.
        int end = src.offsetByCodePoints(0, length - 1);
        for (i = start; i <= end; i++) {
            int cp = src.codePointAt(i);
            if (isEmojiCharacter(cp)) {
                //如果是emoji表情，则抛弃掉，转换为替代字符
                String a = Integer.toHexString(cp);
                tmp.append(emojiReplacement);
                // Skips the low surrogate of a supplementary code point: 0x1F600 has hex length 5,
                // so (5-1)/4 adds 1, while 0x2600 has length 4 and adds 0. For 'a' followed by
                // U+1F600, end is 1: the loop appends 'a', then the placeholder, and stops.
                i += ((a.length() - 1) / 4);
            } else {
                // Only BMP code points reach this branch, because every value from 0x10000 up
                // counts as emoji, so the cast to char loses nothing.
                tmp.append((char) cp); //转换成char
            }
        }
        return tmp.toString();
    }

    private static boolean isEmojiCharacter(int codePoint) {
        // Any supplementary code point matches, as do lone surrogates that codePointAt returns
        // unpaired; for example 0x2122 lies in 0x2100-0x214F and is replaced too.
        return (codePoint >= 0x2600 && codePoint <= 0x27BF)||codePoint==0x303D||codePoint == 0x2049 || codePoint == 0x203C || (codePoint >= 0x2000 && codePoint <= 0x200F)//标点
                || (codePoint >= 0x2028 && codePoint <= 0x202F)//标点
                || codePoint == 0x205F//标点
                || (codePoint >= 0x2065 && codePoint <= 0x206F) //标点
                || (codePoint >= 0x2100 && codePoint <= 0x214F)// 字母
                || (codePoint >= 0x2300 && codePoint <= 0x23FF)// 技术
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)//箭头等
                || (codePoint >= 0x2900 && codePoint <= 0x297F)//箭头等
                || (codePoint >= 0x3200 && codePoint <= 0x32FF)// 特殊文字
                || (codePoint >= 0xD800 && codePoint <= 0xDFFF)//高低位替代符保留区域
                || (codePoint >= 0xE000 && codePoint <= 0xF8FF)//私有保留区域
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F) // 变体
                || codePoint >= 0x10000;
    }

}
