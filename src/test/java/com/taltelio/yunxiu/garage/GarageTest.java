package com.taltelio.yunxiu.garage;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.taltelio.yunxiu.AppTestBase;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.home.HomeFragment_;
import com.taltelio.yunxiu.my.MyFragment_;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The garage (my cars, default car, delete) and adding / editing a car. */
public class GarageTest extends AppTestBase {
    static final String PHONE = "13800000006";

    /** Adds a car from the my tab choosing brand, series, model, plate, insurance and date. */
    @Test
    public void addCarChoosingEverything() {
        launch(HomeFragment_.class);
        signIn(PHONE);
        openFromMyTab(R.id.layoutAddCar, AddCarFragment_.class);
        // the plate prefix of the place the phone is at (the stand-in's default fix: Shanghai)
        waitFor(() -> "沪A".equals(text(R.id.platePrefixTextView)));

        chooseBrandAndSeries("大众", "大众 朗逸");
        click(view(R.id.openModelSelect));
        waitForPage(AddCarSelectModel_.class);
        tapWhenShown("2016款 1.6L 自动 舒适版");
        waitForPage(AddCarFragment_.class);
        assertEquals("2016款 1.6L 自动 舒适版", text(R.id.modelTextView));

        click(view(R.id.openPlatePrefixSelect));
        waitForPage(SelectPlateFragment_.class);
        tapWhenShown("G广东");
        tapWhenShown("粤B");
        waitForPage(AddCarFragment_.class);
        ((EditText) view(R.id.plateNumberEdit)).setText("c1234");

        click(view(R.id.openInsuranceCompanySelect));
        waitForPage(AddCarSelectInsuranceCompanyFragment_.class);
        tapWhenShown("平安产险");
        waitForPage(AddCarFragment_.class);
        click(view(R.id.openInsuranceDatePicker));
        Dialog dialog = ShadowDialog.getLatestDialog();
        Calendar insured = Calendar.getInstance();
        insured.add(Calendar.YEAR, -1);
        String insuredDay = new SimpleDateFormat("yyyy-MM-dd").format(insured.getTime());
        ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(insured.get(Calendar.YEAR),
                insured.get(Calendar.MONTH), insured.get(Calendar.DAY_OF_MONTH));
        click(dialog.findViewById(R.id.btnComfirm));
        assertEquals(insuredDay, text(R.id.insuranceDateTextView));

        click(view(R.id.submit));
        waitForPage(MyFragment_.class);
        List<Map<String, Object>> cars = cars();
        assertEquals(1, cars.size());
        Map<String, Object> car = cars.get(0);
        assertEquals("粤BC1234", car.get("license"));
        assertEquals("大众 朗逸", car.get("brandSeries"));
        assertEquals("2016款 1.6L 自动 舒适版", car.get("modelPowerYear"));
        assertEquals("平安产险", car.get("insuranceCompany"));
        assertEquals(insuredDay, car.get("insuredTimeStr"));
        // the my tab now shows the car instead of "add a car", and the garage lists it
        waitFor(() -> texts(currentPage().getView()).contains("粤BC1234"));
        click(view(R.id.layoutCarInfo));
        waitForPage(MyGarageFragment_.class);
        waitFor(() -> texts(currentPage().getView()).contains("粤BC1234"));
    }

    /**
     * The garage lists the cars; tapping a car makes it the default, on the server and on screen.
     * A car the server no longer has is refused, and the rows stay as they were.
     */
    @Test
    public void garageSetsDefaultCar() {
        int first = addCarOnServer(PHONE, "京A12345", 5, 501, 50111);
        int second = addCarOnServer(PHONE, "京B67890", 1, 101, 10111);
        openGarage();
        waitFor(() -> texts(currentPage().getView()).contains("京B67890"));
        assertEquals(1, car(first).get("isDefaultCar"));

        tapWhenShown("京B67890");
        waitFor(() -> Integer.valueOf(1).equals(car(second).get("isDefaultCar")));
        assertEquals(0, car(first).get("isDefaultCar"));
        waitFor(() -> "当前车型".equals(rowText("京B67890", R.id.textViewDefaultCar)));
        assertEquals("选为当前车型", rowText("京A12345", R.id.textViewDefaultCar));

        cars().remove(car(first));
        tapWhenShown("京A12345");
        waitFor(() -> "设置默认车型失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("选为当前车型", rowText("京A12345", R.id.textViewDefaultCar));
        assertEquals("当前车型", rowText("京B67890", R.id.textViewDefaultCar));

        // the my tab shows the new default car
        activity.onBackPressed();
        waitForPage(MyFragment_.class);
        waitFor(() -> texts(currentPage().getView()).contains("京B67890"));
    }

    /**
     * Deleting asks first (cancel keeps the car); the next car becomes the default; with the last
     * car gone the empty garage offers to add one.
     */
    @Test
    public void garageDeletesCarAfterConfirming() {
        addCarOnServer(PHONE, "京A12345", 5, 501, 50111);
        int second = addCarOnServer(PHONE, "京B67890", 1, 101, 10111);
        openGarage();
        waitFor(() -> texts(currentPage().getView()).contains("京B67890"));

        tapRowAction("京A12345", R.id.layoutDelete);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("是否删除车辆大众 朗逸?"));
        click(dialog.findViewById(R.id.textViewNegative));
        assertEquals(2, cars().size());

        tapRowAction("京A12345", R.id.layoutDelete);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.textViewPositive));
        waitFor(() -> cars().size() == 1);
        waitFor(() -> !texts(currentPage().getView()).contains("京A12345")
                && "当前车型".equals(rowText("京B67890", R.id.textViewDefaultCar)));
        assertEquals(1, car(second).get("isDefaultCar"));

        tapRowAction("京B67890", R.id.layoutDelete);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.textViewPositive));
        waitFor(() -> cars().isEmpty());
        waitFor(() -> view(R.id.emptyView).getVisibility() == View.VISIBLE);
        click(view(R.id.onAddCarClick));
        waitForPage(AddCarFragment_.class);
    }

    /** Editing loads the car into the form; the changed car is saved in place and relisted. */
    @Test
    public void editCar() {
        int id = addCarOnServer(PHONE, "京A12345", 5, 501, 50111);
        openGarage();
        tapRowAction("京A12345", R.id.layoutEdit);
        waitForPage(AddCarFragment_.class);
        waitFor(() -> "京A".equals(text(R.id.platePrefixTextView)));
        assertEquals("12345", text(R.id.plateNumberEdit));
        assertEquals("大众 朗逸", text(R.id.brandTextView));
        assertEquals("2016款 1.6L 自动 舒适版", text(R.id.modelTextView));

        ((EditText) view(R.id.plateNumberEdit)).setText("88888");
        click(view(R.id.submit));
        waitForPage(MyGarageFragment_.class);
        waitFor(() -> texts(currentPage().getView()).contains("京A88888"));
        assertEquals(1, cars().size());
        assertEquals("京A88888", car(id).get("license"));
        assertEquals(50111, car(id).get("typeId"));
    }

    /** Submit is refused, with the reason, while brand, model or a valid plate is missing. */
    @Test
    public void submitRefusedWithMissingField() {
        launch(HomeFragment_.class);
        signIn(PHONE);
        openFromMyTab(R.id.layoutAddCar, AddCarFragment_.class);
        waitFor(() -> "沪A".equals(text(R.id.platePrefixTextView)));
        ((EditText) view(R.id.plateNumberEdit)).setText("C1234");

        assertRefused("请选择品牌");
        click(view(R.id.openModelSelect));
        assertEquals("请先选择品牌", ShadowToast.getTextOfLatestToast());
        click(view(R.id.openInsuranceDatePicker));
        assertEquals("请先选择保险公司", ShadowToast.getTextOfLatestToast());

        // a brand of the letter list (not a hot one)
        chooseBrandAndSeries("别克", "别克 英朗");
        assertRefused("请选择车型");

        click(view(R.id.openModelSelect));
        waitForPage(AddCarSelectModel_.class);
        tapWhenShown("2016款 15N 1.5L 自动 精英型");
        waitForPage(AddCarFragment_.class);
        ((EditText) view(R.id.plateNumberEdit)).setText("");
        assertRefused("请输入车牌号");
        ((EditText) view(R.id.plateNumberEdit)).setText("C12");
        assertRefused("车牌号格式不正确");
        ((EditText) view(R.id.plateNumberEdit)).setText("C1234");
        ((EditText) view(R.id.lastMaintenanceEdit)).setText("1万");
        assertRefused("上次保养里程必须是数字");
        assertFalse(server.requests.contains("/car/edit"));
    }

    void assertRefused(String reason) {
        click(view(R.id.submit));
        assertEquals(reason, ShadowToast.getTextOfLatestToast());
        assertTrue(currentPage() instanceof AddCarFragment_);
    }

    void chooseBrandAndSeries(String brand, String series) {
        click(view(R.id.openBrandSelect));
        waitForPage(AddCarSelectBrandFragment_.class);
        tapWhenShown(brand);
        tapWhenShown(series);
        waitForPage(AddCarFragment_.class);
        assertEquals(series, text(R.id.brandTextView));
    }

    /** Signs in as a user with cars, and opens the garage from the my tab's car entry. */
    void openGarage() {
        launch(HomeFragment_.class);
        signIn(PHONE);
        openTab(R.id.tabMy);
        waitForPage(MyFragment_.class);
        waitFor(() -> view(R.id.layoutCarInfo).getVisibility() == View.VISIBLE);
        click(view(R.id.layoutCarInfo));
        waitForPage(MyGarageFragment_.class);
    }

    List<Map<String, Object>> cars() {
        return server.backend.data(PHONE, "cars", ArrayList::new);
    }

    Map<String, Object> car(int id) {
        for (Map<String, Object> car : cars()) {
            if (Integer.valueOf(id).equals(car.get("id"))) {
                return car;
            }
        }
        throw new AssertionError("no car " + id);
    }

    View view(int id) {
        return currentPage().getView().findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The garage row showing a plate, or null. */
    View row(String license) {
        View v = withText(currentPage().getView(), license);
        while (v != null && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    String rowText(String license, int id) {
        View row = row(license);
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    void tapRowAction(String license, int id) {
        waitFor(() -> withText(currentPage().getView(), license) != null);
        click(row(license).findViewById(id));
    }

    /** Waits until a view with the text shows on the current page, then taps it as a user does. */
    void tapWhenShown(String text) {
        View[] found = new View[1];
        try {
            waitFor(() -> (found[0] = withText(currentPage().getView(), text)) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " among " + texts(currentPage().getView()), e);
        }
        tap(found[0]);
    }
}
