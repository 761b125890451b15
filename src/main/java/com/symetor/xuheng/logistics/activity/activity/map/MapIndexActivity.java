/*
 * Shows the two ends of a route and opens either one in MapNaviActivity. Each end's text joins its
 * province, city, county and address extras under the "src" or "dest" prefix. Coordinates come
 * from riseLat and riseLng for the start and from targetLat and targetLng for the end.
 */
package com.symetor.xuheng.logistics.activity.activity.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;

/**
 * 起止地点：显示线路的起点和终点，点击一端交给导航界面
 */
public class MapIndexActivity extends BaseActivity implements View.OnClickListener {

    private Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_index);
        tvCenter.setText("起止地点");
        extras = getIntent().getExtras();
        TextView tv_srcAddress = findViewById(R.id.tv_srcAddress);
        TextView tv_destAddress = findViewById(R.id.tv_destAddress);
        tv_srcAddress.setText(address("src"));
        tv_destAddress.setText(address("dest"));
        findViewById(R.id.layout_src).setOnClickListener(this);
        findViewById(R.id.layout_dest).setOnClickListener(this);
    }

    private String address(String end) {
        // Parts are joined with no separator, and missing ones become "", so an end with only a
        // city shows just that city.
        return text(end + "Province") + text(end + "City") + text(end + "County") + text(end + "Address");
    }

    private String text(String key) {
        String value = extras.getString(key);
        // Requires the starting intent to carry extras; any missing key becomes an empty string.
        return value == null ? "" : value;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        boolean src = v.getId() == R.id.layout_src;
        // Taps on other views fall through after the base handling and start nothing.
        if (!src && v.getId() != R.id.layout_dest) {
            return;
        }
        String end = src ? "src" : "dest";
        // MapNaviActivity reads one point under the "src" and "rise" keys, as OrderInfoActivity sends it.
        Bundle bundle = new Bundle();
        bundle.putString("srcProvince", text(end + "Province"));
        bundle.putString("srcCity", text(end + "City"));
        bundle.putString("srcCounty", text(end + "County"));
        bundle.putString("srcAddress", text(end + "Address"));
        // Picks the coordinates that belong to the tapped end.
        bundle.putString("riseLat", text(src ? "riseLat" : "targetLat"));
        bundle.putString("riseLng", text(src ? "riseLng" : "targetLng"));
        startActivity(new Intent(this, MapNaviActivity.class).putExtras(bundle));
    }
}
