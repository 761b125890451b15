/*
 * Help-centre screen: onCreate sets the header title, shows the right-hand header text as the
 * complaint entry, then initView registers this activity as click listener on that text, two
 * service rows and nine question rows. onClick dispatches on the clicked view's id. The header
 * text opens ComplaintActivity, the customer-service row hands a phone number to the inherited
 * call popup, and each question row starts HelpServiceInfoActivity with an "isRn" extra shaped
 * "group_item". The receiving screen picks its title and answer from that extra, so both classes
 * must agree on the keys.
 */
package com.symetor.xuheng.logistics.activity.activity.mem_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.activity.ComplaintActivity;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;

public class HelpServiceActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        tvCenter.setText("帮助中心");
        // The right header text is hidden unless made visible here; its id tv_rightText is the
        // first case handled in onClick.
        tv_rightText.setVisibility(View.VISIBLE);
        tv_rightText.setText("投诉建议");
        // initView must run after setContentView because it looks each row up by id in this
        // layout; before inflation findViewById returns null and the setOnClickListener call would
        // throw.
        initView();
    }
    //Ui绑定
    private RelativeLayout layout_Question1_1,layout_Question1_2,layout_Question1_3;
    private RelativeLayout layout_Question2_1,layout_Question2_2,layout_Question2_3;
    private RelativeLayout layout_Question3_1,layout_Question3_2,layout_Question3_3;
    private LinearLayout layout_weCharService,layout_CustomerService;
    
    private void initView() {
        //功能绑定
        tv_rightText.setOnClickListener(this);
        // Every registration passes this activity, so all clicks land in the single onClick
        // switch; a row added to the layout needs both a line here and a case there.
        findViewById(R.id.layout_weCharService).setOnClickListener(this);
        findViewById(R.id.layout_CustomerService).setOnClickListener(this);
        findViewById(R.id.layout_Question1_1).setOnClickListener(this);
        findViewById(R.id.layout_Question1_2).setOnClickListener(this);
        findViewById(R.id.layout_Question1_3).setOnClickListener(this);
        findViewById(R.id.layout_Question2_1).setOnClickListener(this);
        findViewById(R.id.layout_Question2_2).setOnClickListener(this);
        findViewById(R.id.layout_Question2_3).setOnClickListener(this);
        findViewById(R.id.layout_Question3_1).setOnClickListener(this);
        findViewById(R.id.layout_Question3_2).setOnClickListener(this);
        findViewById(R.id.layout_Question3_3).setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        // The inherited handler is called before the switch, so it sees every click first,
        // including ids this switch has no case for.
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_rightText:
                startActivity(new Intent(HelpServiceActivity.this, ComplaintActivity.class));
                break;
            // The number is passed as a plain digit string with no separators to the inherited
            // callPhonePopupwindow.
            case R.id.layout_CustomerService:
                //打电话的popupwindow
                callPhonePopupwindow("04175550100");
                break;
                
            // Each question case builds a fresh Intent and Bundle and stores the row's code under
            // "isRn"; for example layout_Question2_3 sends "2_3", which HelpServiceInfoActivity
            // matches to its bank-arrival answer. Locals are numbered per case because all cases
            // of one switch share a single scope in Java.
            case R.id.layout_Question1_1:
                Intent intent = new Intent(HelpServiceActivity.this, HelpServiceInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("isRn", "1_1");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.layout_Question1_2:
                Intent intent2 = new Intent(HelpServiceActivity.this, HelpServiceInfoActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("isRn", "1_2");
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            case R.id.layout_Question1_3:
                Intent intent3 = new Intent(HelpServiceActivity.this, HelpServiceInfoActivity.class);
                Bundle bundle3 = new Bundle();
                bundle3.putString("isRn", "1_3");
                intent3.putExtras(bundle3);
                startActivity(intent3);
                break;
            case R.id.layout_Question2_1:
                Intent intent4 = new Intent(HelpServiceActivity.this, HelpServiceInfoActivity.class);
                Bundle bundle4 = new Bundle();
                bundle4.putString("isRn", "2_1");
                intent4.putExtras(bundle4);
                startActivity(intent4);
                break;
            case R.id.layout_Question2_2:
                Intent intent5 = new Intent(HelpServiceActivity.this, HelpServiceInfoActivity.class);
                Bundle bundle5 = new Bundle();
                bundle5.putString("isRn", "2_2");
                intent5.putExtras(bundle5);
                startActivity(intent5);
                break;
            case R.id.layout_Question2_3:
                Intent intent6 = new Intent(HelpServiceActivity.this, HelpServiceInfoActivity.class);
                Bundle bundle6 = new Bundle();
                bundle6.putString("isRn", "2_3");
                intent6.putExtras(bundle6);
                startActivity(intent6);
                break;
            case R.id.layout_Question3_1:
                Intent intent7 = new Intent(HelpServiceActivity.this, HelpServiceInfoActivity.class);
                Bundle bundle7 = new Bundle();
                bundle7.putString("isRn", "3_1");
                intent7.putExtras(bundle7);
                startActivity(intent7);
                break;
            case R.id.layout_Question3_2:
                Intent intent8 = new Intent(HelpServiceActivity.this, HelpServiceInfoActivity.class);
                Bundle bundle8 = new Bundle();
                bundle8.putString("isRn", "3_2");
                intent8.putExtras(bundle8);
                startActivity(intent8);
                break;
            // Ids with no matching case fall out of the switch with no action here.
            case R.id.layout_Question3_3:
                Intent intent9 = new Intent(HelpServiceActivity.this, HelpServiceInfoActivity.class);
                Bundle bundle9 = new Bundle();
                bundle9.putString("isRn", "3_3");
                intent9.putExtras(bundle9);
                startActivity(intent9);
                break;
        }
    }
}
