/*
 * Shows the sub-models under one car-model id as a flat list and opens the add-car page for the
 * row the user picks. afterViewsBeforeBusiness reads the id and title from the arguments, and
 * callBusiness requests the models. onBusinessSuccess then flattens each returned group's children
 * into carModels, tags each child with its group's name and id, and rebinds the list. A loading
 * dialog is shown in onCreate and dismissed on success or error.
 */
package com.taltelio.yunxiu.garage;

import android.os.Bundle;
import android.widget.ListView;

import com.renrevan.plib.core.ToastUtil;
import com.taltelio.yunxiu.MainActivity;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.core.SBusinessFragment;
import com.taltelio.yunxiu.datamodel.CarModel;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.garage.business.CarModelBusiness;
import com.taltelio.yunxiu.garage.helper.DetailModelAdapter;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_detail_model)
public class DetailModelFragment extends SBusinessFragment implements BusinessListener<Result<List<CarModel>>> {
    public static final String BUNDLE_KEY_MODELID = "carmodelId";
    public static final String BUNDLE_KEY_TITLE = "title";

    /**
     * Parsed from the string argument under BUNDLE_KEY_MODELID; stays 0 when no arguments were
     * passed.
     */
    int carModelId;

    @ViewById
    ListView listView;

    List<CarModel> carModels;
    CarModelBusiness carModelBusiness;
    DetailModelAdapter detailModelAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        carModelBusiness = new CarModelBusiness(this);
        carModels = new ArrayList<CarModel>();
        // The adapter wraps the same list instance that onBusinessSuccess appends to, so the list
        // must be filled in place, never replaced.
        detailModelAdapter = new DetailModelAdapter(carModels);

        LoadingDialog.showLoading(getActivity());
    }

    @Override
    protected void callBusiness() {
        carModelBusiness.setArgs(carModelId, 1, false);
        carModelBusiness.call();
    }

    @Override
    protected void rebindData2Views() {
        listView.setAdapter(detailModelAdapter);
    }

    @Override
    protected void afterViewsBeforeBusiness() {
        Bundle args = getArguments();
        if(args != null){
            carModelId =  Integer.parseInt(args.getString(BUNDLE_KEY_MODELID));
            String title = args.getString(BUNDLE_KEY_TITLE);
            MainActivity.getInstance().getTopBar().setTitle(title);
        }
    }

    @Override
    public void setTopBar() {
        MainActivity.getInstance().getTopBar().secondLevel();
    }

    @Override
    public void onBusinessSuccess(BaseBusiness business, Result<List<CarModel>> obj) {
        List<CarModel> models = obj.getData();
        // Example: two groups with three and two children give five rows, each carrying its
        // group's name as Pname and its group's id as ParentId; the group entries themselves are
        // not added.
        for (CarModel model : models) {
            List<CarModel> list = model.getList();
            for (CarModel data : list) {
                data.setPname(model.getName());
                data.setParentId(model.getId());
                carModels.add(data);
            }
        }
        // Sets the adapter again rather than notifying it, which makes the list show the appended
        // rows.
        rebindData2Views();
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onBusinessError(BaseBusiness business, String errorCode, String errorMsg) {
        ToastUtil.show(R.string.garage_model_list_error);
        LoadingDialog.dismissLoading();
    }

    @ItemClick
    public void listViewItemClicked(CarModel item){
        Bundle bundle = new Bundle();
        bundle.putInt("mid", item.getMid());
        bundle.putInt("pid", item.getPid());
        bundle.putInt("yid", item.getYid());
        bundle.putString("cname", item .getCname());
        // Passes 2 here, where SelectCarModelFragment passes 1 with bid, cname and sid, so the two
        // routes into the add-car page differ in both number and keys.
        PageManager.getInstance().openPageWithResult(AddCarFragment_.class, 2, bundle);
    }
}
