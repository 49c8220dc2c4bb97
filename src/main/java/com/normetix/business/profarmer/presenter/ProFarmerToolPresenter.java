/*
 * Connects the interactor's data loads to a ProFarmerToolView. Each public method starts one load
 * and subscribes with two handlers. The success handler passes the result to the matching view
 * callback. The error handler passes error.toString() to getDataFailure. No state is kept beyond
 * the two references set in the constructor, so calls can be repeated freely.
 */
package com.normetix.business.profarmer.presenter;

import com.normetix.business.profarmer.interactor.ProFarmerInteractor;
import com.normetix.business.profarmer.model.IndustryInfoRespModel;
import com.normetix.business.profarmer.tool.ProFarmerToolView;

import java.util.ArrayList;
import java.util.List;

public class ProFarmerToolPresenter {


    private ProFarmerToolView view;
    /**
     * Set once by the constructor; every method goes through it, and results are only ever
     * reported through the view, never returned.
     */
    private ProFarmerInteractor interacor;

    public ProFarmerToolPresenter(ProFarmerInteractor interacor, ProFarmerToolView view){
        this.interacor = interacor;
        this.view = view;
    }


    public void getIndustyTypeList(){
        this.interacor.loadIndustryType()
                .subscribe(
                        result->{
                            view.getIndustryTypeSuccess(result);
                        },

                        error->{
                            view.getDataFailure(error.toString());
                        }
                );
    }


    /**
     * loadIndustryInfo takes no argument, so the full list is fetched and filtered here. Each
     * item's typeId string is parsed as a decimal int and kept only if it equals typeId, e.g.
     * typeId 3 keeps the items whose typeId is "3". When nothing matches, the view still gets a
     * call, with an empty list.
     */
    public void getIndustryInfoList(int typeId){
        this.interacor.loadIndustryInfo()
                .subscribe(
                        result->{
                            List<IndustryInfoRespModel.IndustryInfoBo> resultList =new ArrayList<>();
                            for (IndustryInfoRespModel.IndustryInfoBo model : result){
                                if (Integer.parseInt(model.typeId) == typeId){
                                    resultList.add(model);
                                }
                            }

                            view.getIndustryInfoSuccess(resultList);
                        },
                        error->{
                            view.getDataFailure(error.toString());
                        }
                );
    }

    public void getNGProvinceList(){

        this.interacor.loadNGProvinceList()
                    .subscribe(
                            result->{
                                view.getNGProvicenListSuccess(result);
                            },

                            error->{
                                view.getDataFailure(error.toString());
                            }
                    );

    }



    public void getNGCityList(int provinceId){
        this.interacor.loadNGCityList(provinceId)
                .subscribe(
                        result->{
                            view.getNGCityListSuccess(result);
                        },

                        error->{
                            view.getDataFailure(error.toString());
                        }
                );
    }

    public void getNGCountyList(int cityId){
        this.interacor.loadCountyList(cityId)
                .subscribe(
                        result->{
                            view.getNGCountyListSuccess(result);
                        },

                        error->{
                            view.getDataFailure(error.toString());
                        }
                );
    }


    /**
     * parentId is passed straight through; ProFarmerTool uses 0 for the top level and the
     * Selector's parentId for the second level.
     */
    public void getExpertMajor (int parentId){
        interacor.getExpertMajorList(parentId)
                .subscribe(
                        result->{
                            view.getExpertMajorListSuccess(result);
                        },

                        error->{
                            view.getDataFailure(error.toString());
                        }

                );

    }


}
