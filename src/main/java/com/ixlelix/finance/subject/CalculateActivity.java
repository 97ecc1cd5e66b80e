/*
 * Interest calculator: three inputs (term, rate, amount) and a repayment type picked from a
 * context menu feed one calculate method, which reruns whenever any input changes or a type is
 * chosen. The text watcher copies all three fields into the String members before each run, and
 * the id of the chosen menu item becomes the switch key that picks which MoneyUtils formula fills
 * the result.
 */
package com.ixlelix.finance.subject;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlelix.finance.BaseActivity;
import com.ixlelix.finance.R;
import com.ixlelix.finance.util2.MoneyUtils;
import com.ixlelix.finance.view.TopBar;

public class CalculateActivity extends BaseActivity implements TextWatcher {

    //期限
    String term;
    //利率
    String rateInput;
    //金额
    String amountInput;

    /**
     * -1 means no repayment type has been picked; calculate does nothing until a menu item sets it
     * to 0 through 3.
     */
    int repaymentType = -1;
    @BindView(R.id.edit_amount)
    EditText amountView;
    @BindView(R.id.edit_lilv)
    EditText lilvView;
    @BindView(R.id.repayment)
    TextView repayment;
    @BindView(R.id.shouyi)
    TextView shouyi;
    @BindView(R.id.edit_qixian)
    EditText qixianView;
    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.huikuanfangshi)
    View huikuanfangshi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calculator;
    }

    @Override
    protected void setupViews() {
        topBar.setTitle("收益计算");
        registerForContextMenu(huikuanfangshi);
        qixianView.addTextChangedListener(this);
        lilvView.addTextChangedListener(this);
        amountView.addTextChangedListener(this);
    }

    @OnClick(R.id.huikuanfangshi)
    public void onRepaymentTypeClick(){
        huikuanfangshi.showContextMenu();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The item ids 0 to 3 become repaymentType and are matched by the switch in calculate, so
        // renumbering here must be mirrored there.
        menu.add(0, 0, 0, "等额本息");
        menu.add(0, 1, 0, "等本本息");
        menu.add(0, 2, 0, "一次性还本付息");
        menu.add(0, 3, 0, "先息后本");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        repayment.setText(item.getTitle());
        repaymentType = item.getItemId();
        calculate();
        return true;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // All three fields are reread on every edit because one watcher serves all three
        // EditTexts, and the Editable argument alone does not say which one changed.
        term = qixianView.getText().toString();
        rateInput = lilvView.getText().toString();
        amountInput = amountView.getText().toString();

        calculate();
    }

    /**
     * 计算收益
     */

    private void calculate(){
        // If a type is chosen before any text is typed, term and the others are still null;
        // TextUtils.isEmpty treats null as empty, so nothing is computed.
        if(!TextUtils.isEmpty(term) && !TextUtils.isEmpty(rateInput) && !TextUtils.isEmpty(amountInput) && repaymentType>= 0){
            try {

                // The term must be a whole number: "12" works, while "12.5" throws
                // NumberFormatException and ends in the toast below.
                int rentalTerm = Integer.valueOf(term);
                // The rate is entered as a percentage, so "6" becomes 0.06 before it is passed on.
                double rate = Double.valueOf(rateInput) / 100;
                double amount =  Double.valueOf(amountInput);

                String shouyiText = "";

                switch (repaymentType){
                    case 0:
                        shouyiText = MoneyUtils.totalInterestMonthly(amount,rate,rentalTerm) + "元";
                        break;
                    case 1:
                        shouyiText = MoneyUtils.simpleInterest(amount,rate,rentalTerm) + "元";
                        break;
                    case 2:
                        shouyiText = MoneyUtils.simpleInterestPeriod(amount,rate,rentalTerm) + "元";
                        break;
                    case 3:
                        shouyiText = MoneyUtils.simpleInterestTotal(amount,rate,rentalTerm) + "元";
                        break;
                }
                shouyi.setText(shouyiText);
            }catch (Exception e){
                toast("请输入正确的格式");
            }
        }
    }
}
