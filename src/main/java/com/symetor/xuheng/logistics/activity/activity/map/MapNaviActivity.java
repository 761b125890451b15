/*
 * Hands one place to a map app on the phone. The address is joined from the src extras, and the
 * coordinates come from riseLat and riseLng. The start button fires a geo: ACTION_VIEW intent.
 */
package com.symetor.xuheng.logistics.activity.activity.map;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.utils.Utils;

/**
 * 导航到一个地点：交给手机上的地图应用（geo: 链接）
 */
public class MapNaviActivity extends BaseActivity implements View.OnClickListener {

    private String strAddress;
    private String strLat;
    private String strLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_navi);
        tvCenter.setText("导航");
        Bundle extras = getIntent().getExtras();
        // Missing parts default to "", so the address may be partial or empty.
        strAddress = extras.getString("srcProvince", "") + extras.getString("srcCity", "")
                + extras.getString("srcCounty", "") + extras.getString("srcAddress", "");
        strLat = extras.getString("riseLat");
        strLng = extras.getString("riseLng");
        TextView tv_naviAddress = findViewById(R.id.tv_naviAddress);
        tv_naviAddress.setText(strAddress);
        findViewById(R.id.btn_startNavi).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() != R.id.btn_startNavi) {
            return;
        }
        // Missing or empty coordinates become "0,0", which keeps the URI valid and leaves the q=
        // address to locate the place. Otherwise "31.2" and "121.5" give "geo:31.2,121.5".
        String point = strLat == null || strLat.equals("") || strLng == null || strLng.equals("") ? "0,0" : strLat + "," + strLng;
        // Uri.encode escapes spaces and non-ASCII text so the address stays one query value.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + point + "?q=" + Uri.encode(strAddress)));
        // Without this check startActivity would throw when no installed app handles geo: links.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Utils.showCenterToast(this, "未找到地图应用");
        }
    }
}
