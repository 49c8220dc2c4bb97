/*
 * Dagger component, scoped with ActivityScope, that fills the @Inject fields of the mall screens
 * below from what AppComponent exposes together with BaseModule and MallModule, the latter
 * supplying the MallInteractor. ExchangeRecordActivity names it in its @InjectComponent
 * annotation.
 */
package com.normetix.business.mall.injection;

import com.normetix.base.injection.ActivityScope;
import com.normetix.base.injection.AppComponent;
import com.normetix.base.injection.BaseModule;
import com.normetix.business.mall.view.ExchangeRecordActivity;
import com.normetix.business.mall.view.MallProductionDetailActivity;
import com.normetix.business.mall.view.MallProdutionListActivity;
import com.normetix.business.mall.view.PhoneRechargeActivity;
import com.normetix.business.mall.view.PhoneRechargeConfirmActivity;
import com.normetix.business.mall.view.RedPocketExchangeConfirmActivity;
import com.normetix.business.mall.view.RedPocketRechargeActivity;
import com.normetix.business.mall.view.ShippingAddressActivity;
import com.normetix.business.mall.view.UserCreditDetailActivity;
import com.normetix.business.mall.view.UserCreditRankingActivity;
import com.normetix.business.mall.view.wallet.BeanExchangeActivity;
import com.normetix.business.mall.view.wallet.MyWalletActivity;
import com.normetix.business.mall.view.wallet.TransactionActivity;
import com.normetix.business.mall.view.wallet.TransactionFragment;
import com.normetix.business.mall.view.wallet.WithdrawActivity;

import dagger.Component;

/**
 * Injects the mall module's screens.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = {BaseModule.class, MallModule.class})
public interface MallComponent {
    // Dagger picks the overload by the argument's declared type and injects only the members of
    // that type and its supertypes, so every mall screen with @Inject fields needs its own line
    // here.
    void inject(UserCreditDetailActivity activity);

    void inject(MallProdutionListActivity activity);

    void inject(MallProductionDetailActivity activity);

    void inject(RedPocketRechargeActivity activity);

    void inject(MyWalletActivity activity);

    void inject(WithdrawActivity activity);

    void inject(ShippingAddressActivity activity);

    void inject(ExchangeRecordActivity activity);

    void inject(UserCreditRankingActivity activity);

    void inject(PhoneRechargeActivity activity);

    void inject(PhoneRechargeConfirmActivity activity);

    void inject(RedPocketExchangeConfirmActivity activity);

    void inject(BeanExchangeActivity activity);

    void inject(TransactionActivity activity);

    // The fragment is injected on its own, separately from TransactionActivity, which has its own
    // method above.
    void inject(TransactionFragment fragment);
}
