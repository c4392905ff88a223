/*
 * Creates the request, list and adapter in onCreate. On first show it reads the series id and
 * title from the arguments, binds the adapter and asks CarBrandRequest for that series with flag
 * 1. The response is a list of groups whose children are the selectable models, and onModelsLoaded
 * flattens them into one list, tagging each child with its group's name and id. A tap sends the
 * model, engine, year and type ids plus the name back to AddCarFragment.
 */
package com.taltelio.yunxiu.garage;

import com.renrevan.plib.core.ToastUtil;
import android.os.Bundle;
import android.widget.ListView;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.core.SBusinessFragment;
import com.taltelio.yunxiu.datamodel.CarBrandResult;
import com.taltelio.yunxiu.datamodel.CarModel;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.garage.business.CarBrandRequest;
import com.taltelio.yunxiu.garage.helper.CarBrandAdapter;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.view.LoadingDialog;
import com.taltelio.yunxiu.view.TopBarSecondNoRight;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

/**
 * Lists the models of one series, taken from EXTRA_CARMODEL_ID, and returns the tapped one as
 * RESULT_MODEL.
 */
@EFragment(R.layout.fragment_addcar_select_model)
public class AddCarSelectModel extends SBusinessFragment implements ResultCallback {
    /**
     * Carried as a String and parsed with Integer.parseInt in parseArguments.
     */
    public static final String EXTRA_CARMODEL_ID = "carmodelId";
    public static final String EXTRA_TITLE = "title";

    @ViewById
    ListView modelListView;
    @ViewById
    TopBarSecondNoRight topBar;

    CarBrandRequest modelRequest;
    int seriesId;
    List<CarModel> models;
    CarBrandAdapter modelAdapter;

    @Override
    public void onBusinessSuccess(BaseRequest request, Object rawResult) {
        onModelsLoaded(request, (Result) rawResult);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        modelRequest = new CarBrandRequest(this);
        models = new ArrayList<>();
        modelAdapter = new CarBrandAdapter(models);
        // Shown before the request starts and closed in either result callback.
        LoadingDialog.showLoading(getActivity());
    }

    /**
     * Arguments first (they name the series), then the adapter, then the request.
     */
    @Override
    protected void onFirstShow() {
        parseArguments();
        bindData();
        requestData();
    }

    void requestData() {
        // Flag 1 marks a model request; the brand page uses 0 for its lists.
        modelRequest.load(seriesId, 1);
        modelRequest.send();
    }

    void bindData() {
        modelListView.setAdapter(modelAdapter);
    }

    void parseArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // parseInt throws NumberFormatException for a missing or non-numeric value;
            // openModelSelect supplies String.valueOf(seriesId).
            seriesId = Integer.parseInt(bundle.getString(EXTRA_CARMODEL_ID));
            String title = bundle.getString(EXTRA_TITLE);
            topBar.setTitle(title);
        }
    }

    @Override
    public void setTopBar() {
    }

    public void onModelsLoaded(BaseRequest request, Result<CarBrandResult> result) {
        List<CarModel> carModels = result.getData().getTypeList();
        // Two groups with 3 and 2 children give 5 rows, each child carrying its group's name as
        // pname and its group's id as parentId. The groups themselves are not listed.
        for (CarModel model : carModels) {
            List<CarModel> subModels = model.getList();
            for (CarModel subModel : subModels) {
                subModel.setPname(model.getName());
                subModel.setParentId(model.getId());
                models.add(subModel);
            }
        }
        // Setting the adapter again redraws the list with the appended models.
        bindData();
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onBusinessError(BaseRequest request, String code, String message) {
        ToastUtil.show(R.string.garage_model_list_error);
        LoadingDialog.dismissLoading();
    }

    @ItemClick(R.id.modelListView)
    public void onModelSelected(CarModel carModel) {
        Bundle bundle = new Bundle();
        bundle.putInt(AddCarFragment.MID_KEY, carModel.getMid());
        bundle.putInt(AddCarFragment.PID_KEY, carModel.getPid());
        bundle.putInt(AddCarFragment.YID_KEY, carModel.getYid());
        // TYPEID_KEY takes the model's own id, while PID_KEY holds getPid.
        bundle.putInt(AddCarFragment.TYPEID_KEY, carModel.getId());
        bundle.putString(AddCarFragment.CNAME_KEY, carModel.getCname());
        PageManager.getInstance().openPageWithResult(AddCarFragment_.class, AddCarFragment.RESULT_MODEL, bundle);
    }

}
