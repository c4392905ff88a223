/*
 * Cancel form for a preorder: the caller passes the preorder id and a referer in the arguments,
 * and the user picks one of four reasons and may add free text. submitCancel maps the checked
 * radio button to a reason string resource and rejects text containing emoji. It then sends a
 * PreorderCancelRequest whose PreorderCancelCallback handles the reply and closes the page.
 */
package com.taltelio.yunxiu.preorder;

import com.renrevan.plib.core.ToastUtil;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renrevan.plib.util.StringUtils;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.preorder.request.PreorderCancelRequest;
import com.taltelio.yunxiu.view.LoadingDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_preorder_cancel)
public class PreorderCancelFragment extends SFragment {

    /**
     * These are argument keys and referer values. initData reads the keys as string literals, so
     * the constants and the literals must stay equal.
     */
    public final static String PREORDER_ID = "preorderId";

    public final static String REFERER = "referer";

    public final static String PREORDER_LIST = "preorder_list";

    public final static String PREORDER_DETAIL = "preorder_detail";

    @ViewById
    TextView titleText;

    @ViewById
    RadioGroup reasonGroup;

    @ViewById
    EditText opinionEdit;

    String preorderId;

    String referer;

    @AfterViews
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            preorderId = bundle.getString("preorderId");
            referer = bundle.getString("referer");
        }
    }

    @Click
    public void submitCancel() {
        // getCheckedRadioButtonId returns -1 when nothing in the group is checked, so no request
        // is sent until a reason is chosen.
        int id = reasonGroup.getCheckedRadioButtonId();
        if (id == -1) {
            ToastUtil.show("请选择取消理由");
        } else {
            int stringId = 0;
            switch (id) {
                case R.id.radioButtonReasonTime:
                    stringId = R.string.preorder_cancel_reason_time;
                    break;
                case R.id.radioButtonReasonLocation:
                    stringId = R.string.preorder_cancel_reason_location;
                    break;
                case R.id.radioButtonReasonPrice:
                    stringId = R.string.preorder_cancel_reason_price;
                    break;
                case R.id.radioButtonReasonOther:
                    stringId = R.string.preorder_cancel_reason_other;
                    break;
            }
            // The request carries the reason's display text rather than the button id, so editing
            // these string resources changes what is submitted.
            String reason = getString(stringId);
            String opinion = opinionEdit.getText().toString();
            // Emoji text is refused with a toast before any request is built, so the loading
            // dialog is never shown for it.
            if (StringUtils.containsEmoji(opinion)) {
                ToastUtil.show("意见不能包含表情");
                return;
            }
            // The loading dialog is shown after the send, and PreorderCancelCallback dismisses it
            // on either outcome.
            PreorderCancelRequest request = new PreorderCancelRequest(new PreorderCancelCallback(this));
            request.cancelPreorder(preorderId, reason, opinion);
            request.send();
            LoadingDialog.showLoading(getActivity());
        }
    }
}
