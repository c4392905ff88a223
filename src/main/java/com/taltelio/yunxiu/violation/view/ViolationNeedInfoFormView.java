/*
 * Works out, from the cities chosen for a violation query, which vehicle fields must be entered
 * and how long each must be, then validates the inputs and gathers them into a parameter map.
 * setSelectedCityList and the after-views refresh both run updateFormState. updateFormState sets
 * the city label, folds each city's requirements in computeFieldRequirements, and shows or hides
 * rows with matching hints and filters in applyFieldVisibility. validateInput checks the inputs
 * against those requirements and writes into params, which getParams hands out directly. setCar
 * prefills the inputs from a saved car.
 */
package com.taltelio.yunxiu.violation.view;

import com.renrevan.plib.core.ToastUtil;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.Car;
import com.taltelio.yunxiu.datamodel.Violation;
import com.taltelio.yunxiu.datamodel.ViolationCity;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.violation.VehicleLicenseDialog;
import com.taltelio.yunxiu.violation.ViolationSelectCityFragment_;

import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.layout_violation_indispensable)
public class ViolationNeedInfoFormView extends RelativeLayout {
    /**
     * One row per optional field; applyFieldVisibility shows or hides each row from the
     * requirements, and an empty city list hides them all.
     */
    @ViewById
    RelativeLayout userLayout, passwordLayout, vinLayout, engineNoLayout, ownerLayout, registerLayout;
    @ViewById
    TextView citySelectedView;
    @ViewById
    EditText userInput, passwordInput, vinInput, engineNoInput, registerInput, ownerInput;
    /**
     * Holds the caller's own list as passed in; it is null until setSelectedCityList runs, and
     * selectCity passes it on as it stands.
     */
    ArrayList<ViolationCity> selectedCities;
    Violation violation;
    Car car;

    //发动机表单项需要的字数
    int engineNoLength = 0;
    //车架号表单项需要的字数
    int vinLength = 0;
    /**
     * Same encoding as the two lengths above: 0 hides the register row, a positive value asks for
     * that many trailing characters, and -1 asks for the whole number.
     */
    int registerLength = 0;
    //车主表单项是否必填
    int ownerRequired = 0;
    //用户名表单项是否必填
    int accountRequired = 0;
    //密码表单项是否必填
    int passwordRequired = 0;
    /**
     * Filled by validateInput, which drops a field's key when that field is blank, and emptied
     * only when the city list changes.
     */
    HashMap<String, String> params = new HashMap<>();

    //上次要求输入的字数，用于判断要求是否有变
    int lastEngineNoLength = 0;
    int lastRegisterLength = 0;

    public ViolationNeedInfoFormView(Context context) {
        super(context);
    }

    public ViolationNeedInfoFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * params is cleared after the form is updated, so keys written under the old cities do not
     * linger, for example a field the new cities no longer require; validateInput only touches the
     * keys of fields that are currently required.
     */
    public void setSelectedCityList(ArrayList<ViolationCity> cities) {
        selectedCities = cities;
        updateFormState();
        params.clear();
    }

    public void setViolation(Violation violation) {
        this.violation = violation;
    }

    /**
     * Runs once the child views are bound; with updateFormState's null guard, whichever of this
     * call and setSelectedCityList comes later is the one that actually applies the list.
     */
    @AfterViews
    public void refresh() {
        updateFormState();
    }

    private void updateFormState() {
        if (userLayout == null || selectedCities == null) {
            return;
        }
        if (selectedCities.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < selectedCities.size(); i++) {
                ViolationCity city = selectedCities.get(i);
                // The first name is always added. Each later name is added only if the current
                // text, trailing space included, plus that name stays within 14 characters;
                // otherwise the trailing space is dropped and the suffix ends the label. Example
                // with names of 3, 4, 5 and 4 characters: the text grows to 4, then 9, then 15 (9
                // + 5 = 14 is allowed), and 15 + 4 = 19 is over the limit. If every name fits, the
                // text keeps its final space.
                if (sb.length() == 0 || sb.length() + city.getCityName().length() <= 14) {
                    sb.append(city.getCityName() + " ");
                } else {
                    if (sb.length() > 0) {
                        if (sb.charAt(sb.length() - 1) == ' ') {
                            sb.deleteCharAt(sb.length() - 1);
                        }
                    }
                    sb.append("等地区");
                    break;
                }
            }
            citySelectedView.setText(sb.toString());
        } else {
            // With no cities every row is hidden and the label shows the prompt; the calls below
            // then compute all-zero requirements and hide the rows again.
            userLayout.setVisibility(GONE);
            passwordLayout.setVisibility(GONE);
            vinLayout.setVisibility(GONE);
            engineNoLayout.setVisibility(GONE);
            ownerLayout.setVisibility(GONE);
            registerLayout.setVisibility(GONE);
            citySelectedView.setText("请选择");
        }
        computeFieldRequirements();
        applyFieldVisibility();
    }

    /**
     * 根据选择的城市计算要填写的信息
     */
    private void computeFieldRequirements() {
        // Every requirement is reset first, so the result depends only on the current list; an
        // empty list leaves all of them at 0.
        engineNoLength = 0;
        vinLength = 0;
        registerLength = 0;
        ownerRequired = 0;
        accountRequired = 0;
        passwordRequired = 0;
        for (ViolationCity city : selectedCities) {
            int tempEngineNo = city.getMoter();
            int tempVin = city.getFrame();
            int tempRegister = city.getRegist();
            int tempOwner = city.getOwner();
            int tempAccount = city.getAccount();
            int tempPassword = city.getPassword();

            //取输入字数最大值，负数表示全部输入，0不需要输入
            if (engineNoLength > -1 && tempEngineNo > -1) {
                // Once any city gives a negative value the result stays -1, because the guard
                // fails on every later pass; otherwise the largest count wins. Example: 6 then 4
                // gives 6, while 6, -1, 8 gives -1. Frame and register lengths follow the same
                // rule.
                engineNoLength = Math.max(engineNoLength, tempEngineNo);
            } else {
                engineNoLength = -1;
            }
            if (vinLength > -1 && tempVin > -1) {
                vinLength = Math.max(vinLength, tempVin);
            } else {
                vinLength = -1;
            }
            if (registerLength > -1 && tempRegister > -1) {
                registerLength = Math.max(registerLength, tempRegister);
            } else {
                registerLength = -1;
            }
            //取字段必填属性最大值，0为非必填，1为必填
            if (tempOwner == 1) ownerRequired = 1;
            // Like the owner flag, account and password become 1 if any city has exactly 1; no
            // other value changes them.
            if (tempAccount == 1) accountRequired = 1;
            if (tempPassword == 1) passwordRequired = 1;
        }
    }

    /**
     * 根据城市属性显示表单项
     */
    private void applyFieldVisibility() {
        // The hint set here is also what validateInput shows as its error toast, so it has to
        // describe the rule being checked.
        if (engineNoLength != 0) {
            //要求输入
            engineNoLayout.setVisibility(VISIBLE);
            String hitText = "请输入完整发动机号";
            if (engineNoLength > 0) {
                hitText = "请输入发动机号后" + engineNoLength + "位";
                engineNoInput.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(engineNoLength)});
            } else {
                //最大输入20位
                engineNoInput.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(20)});
            }

            engineNoInput.setHint(hitText);
            // lastEngineNoLength starts at 0, so the first nonzero requirement also clears the
            // input, including any text setCar put there; setCar must run after the city list is
            // applied for its engine and register values to survive.
            if (engineNoLength != lastEngineNoLength) {
                //要求输入的字数有变化
                engineNoInput.setText("");
            }
        } else {
            //不需要输入，隐藏
            engineNoLayout.setVisibility(GONE);
        }

        if (vinLength != 0) {
            vinLayout.setVisibility(VISIBLE);
            String hitText = "请输入完整车架号";
            if (vinLength > 0) {
                hitText = "请输入车架号后" + vinLength + "位";
                vinInput.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(vinLength)});
            } else {
                //最大输入17位
                vinInput.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(17)});
            }
            vinInput.setHint(hitText);
        } else {
            vinLayout.setVisibility(GONE);
        }

        // A negative register length forces only upper case and sets no length cap; validateInput
        // alone limits such input to 3 to 30 characters.
        if (registerLength != 0) {
            registerLayout.setVisibility(VISIBLE);
            String hitText = "请输入完整机动车注册编号";
            if (registerLength > 0) {
                hitText = "请输入机动车注册编号后" + registerLength + "位";
                InputFilter[] filters = new InputFilter[1];
                filters[0] = new InputFilter.LengthFilter(registerLength);
                registerInput.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(registerLength)});
            } else {
                //不限制长度
                registerInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            }
            registerInput.setHint(hitText);
            if (registerLength != lastRegisterLength) {
                //要求输入的字数有变化
                registerInput.setText("");
            }
        } else {
            registerLayout.setVisibility(GONE);
        }

        ownerLayout.setVisibility(ownerRequired == 1 ? VISIBLE : GONE);
        userLayout.setVisibility(accountRequired == 1 ? VISIBLE : GONE);
        passwordLayout.setVisibility(passwordRequired == 1 ? VISIBLE : GONE);
        // Recorded only after both comparisons above, so the next call compares against what this
        // call applied.
        lastEngineNoLength = engineNoLength;
        lastRegisterLength = registerLength;
    }

    /**
     * 校验输入信息
     *
     * @param saveDraft 是否是保存草稿，草稿允许表单项留空
     * @return 校验是否通过
     */
    public boolean validateInput(boolean saveDraft) {
        //用选择城市的id拼接参数
        if (selectedCities != null && selectedCities.size() != 0) {
            // City ids are joined with commas and no trailing separator; for example, ids 11, 22
            // and 33 give "11,22,33".
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < selectedCities.size(); i++) {
                sb.append(selectedCities.get(i).getCityId());
                if (i < selectedCities.size() - 1) {
                    sb.append(",");
                }
            }
            params.put("cityIds", sb.toString());
        } else {
            // With no cities, a draft passes at once without reading or storing any field, while a
            // real submit shows a toast and fails.
            if (saveDraft) {
                //保存草稿不验证表单
                return true;
            }
            ToastUtil.show("请选择查询城市");
            return false;
        }
        // The raw text is used without trimming, so spaces count toward every length and emptiness
        // check.
        String username = userInput.getText().toString();
        String password = passwordInput.getText().toString();
        String vin = vinInput.getText().toString();
        String engineNo = engineNoInput.getText().toString();
        String register = registerInput.getText().toString();
        String owner = ownerInput.getText().toString();

        // Fields are checked in a fixed order (engine, frame, register, account, password, owner).
        // The method returns at the first failure after showing that field's hint and focusing it,
        // and keys already written earlier in the same call, such as cityIds, stay in params.
        if (engineNoLength != 0) {
            //判断是否录入了发动机号
            int engineNoLen = engineNo.length();
            //检查发动机号
            if (engineNoLength > 0) {
                // Fixed count N: the length must equal N, except that a draft may leave the field
                // empty. With N = 6, an empty field fails a submit but passes a draft, 4
                // characters fail both, and 6 pass both.
                if (engineNoLen != engineNoLength && (!saveDraft || engineNoLen != 0)) {
                    //未输入且不是保存草稿，输入了但字数不对
                    ToastUtil.show(engineNoInput.getHint().toString());
                    engineNoInput.requestFocus();
                    return false;
                }
            } else if (engineNoLength < 0) {
                // Whole number: 3 to 20 characters, or empty on a draft only; 1 or 2 characters
                // always fail.
                if ((!saveDraft && engineNoLen == 0) || (engineNoLen > 0 && engineNoLen < 3) || engineNoLen > 20) {
                    ToastUtil.show(engineNoInput.getHint().toString());
                    engineNoInput.requestFocus();
                    return false;
                }
            }
            // Only non-empty values are added; a draft's blank field removes any earlier key.
            if (!TextUtils.isEmpty(engineNo)) {
                params.put("engineNum", engineNo);
            } else {
                params.remove("engineNum");
            }
        }
        // A field whose requirement is 0 is skipped, so any key it wrote under an earlier
        // requirement stays until setSelectedCityList clears params.
        if (vinLength != 0) {
            int vinLen = vin.length();
            //检查车架号
            if (vinLength > 0) {
                if (vinLen != vinLength && (!saveDraft || vinLen != 0)) {
                    ToastUtil.show(vinInput.getHint().toString());
                    vinInput.requestFocus();
                    return false;
                }
            } else if (vinLength < 0) {
                // Whole frame number: exactly 17 characters, or empty on a draft only.
                if ((!saveDraft && vinLen == 0) || (vinLen > 0 && vinLen != 17)) {
                    ToastUtil.show(vinInput.getHint().toString());
                    vinInput.requestFocus();
                    return false;
                }
            }
            if (!TextUtils.isEmpty(vin)) {
                params.put("frameNum", vin);
            } else {
                params.remove("frameNum");
            }
        }

        if (registerLength != 0) {
            int registerLen = register.length();
            //检查机动车注册编号
            if (registerLength > 0) {
                if (registerLen != registerLength && (!saveDraft || registerLen != 0)) {
                    ToastUtil.show(registerInput.getHint().toString());
                    registerInput.requestFocus();
                    return false;
                }
            } else if (registerLength < 0) {
                // Whole register number: 3 to 30 characters, or empty on a draft only.
                if ((!saveDraft && registerLen == 0) || (registerLen > 0 && registerLen < 3) || registerLen > 30) {
                    ToastUtil.show(registerInput.getHint().toString());
                    registerInput.requestFocus();
                    return false;
                }
            }
            if (!TextUtils.isEmpty(register)) {
                params.put("registerNum", register);
            } else {
                params.remove("registerNum");
            }
        }
        // Account, password and owner are checked only for presence, not length; their toasts use
        // the input's existing hint, which this class never sets.
        if (accountRequired == 1) {
            if (TextUtils.isEmpty(username) && !saveDraft) {
                ToastUtil.show(userInput.getHint().toString());
                userInput.requestFocus();
                return false;
            }
            if (!TextUtils.isEmpty(username)) {
                params.put("account", username);
            } else {
                params.remove("account");
            }
        }
        if (passwordRequired == 1) {
            if (TextUtils.isEmpty(password) && !saveDraft) {
                ToastUtil.show(passwordInput.getHint().toString());
                passwordInput.requestFocus();
                return false;
            }
            if (!TextUtils.isEmpty(password)) {
                params.put("password", password);
            } else {
                params.remove("password");
            }
        }
        if (ownerRequired == 1) {
            if (TextUtils.isEmpty(owner) && !saveDraft) {
                ToastUtil.show(ownerInput.getHint().toString());
                ownerInput.requestFocus();
                return false;
            }
            if (!TextUtils.isEmpty(owner)) {
                params.put("carOwner", owner);
            } else {
                params.remove("carOwner");
            }
        }
        return true;
    }

    /**
     * Returns the live map itself, so later validateInput or setSelectedCityList calls change what
     * the caller holds.
     */
    public HashMap<String, String> getParams() {
        return params;
    }

    /**
     * Dereferences the inputs directly, so it must run after view binding, and a null car throws;
     * null car values become empty text.
     */
    public void setCar(Car car) {
        this.car = car;
        String username = car.getAccount();
        userInput.setText(username == null ? "" : username);
        String password = car.getPassword();
        passwordInput.setText(password == null ? "" : password);
        String vin = car.getFrameNum();
        vinInput.setText(vin == null ? "" : vin);
        String engineNo = car.getEngineNum();
        engineNoInput.setText(engineNo == null ? "" : engineNo);
        String register = car.getRegisterNum();
        registerInput.setText(register == null ? "" : register);
        String owner = car.getCarOwner();
        ownerInput.setText(owner == null ? "" : owner);
    }

    @Click
    public void selectCity() {
        // Passes the current list, possibly null, to the city picker under selected_city_list.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("selected_city_list", selectedCities);
        PageManager.getInstance().openPageWithArgs(ViolationSelectCityFragment_.class, bundle);
    }

    @Click
    public void closePage() {
        // Launches VehicleLicenseDialog through PageManager; onCloseClicked reaches the same
        // dialog by delegating here.
        PageManager.getInstance().launchDialog(VehicleLicenseDialog.class);
    }

    @Click
    public void onCloseClicked() {
        closePage();
    }
}
