// Stand-in for AddressPickerView: province, city, district lists from a small built-in table (the caller gives no data).
package com.ywp.addresspickerlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Steps through province, city and district lists built from AREAS, each name listed once. Tapping
 * the header goes back one level. Picking a district calls the listener with the space-joined path
 * and that row's area code, then starts over at provinces. For example, 浙江省, 杭州市, 西湖区 gives "浙江省
 * 杭州市 西湖区" and "330106". The listener is called without a null check, so it must be set before a
 * district is chosen.
 */
public class AddressPickerView extends LinearLayout {

    public interface OnAddressPickerSureListener {
        void onSureClick(String address, String province, String city, String areaCode);
    }

    // area code, province, city, district
    private static final String[][] AREAS = {
            {"110101", "北京市", "北京市", "东城区"},
            {"110102", "北京市", "北京市", "西城区"},
            {"110105", "北京市", "北京市", "朝阳区"},
            {"310101", "上海市", "上海市", "黄浦区"},
            {"310115", "上海市", "上海市", "浦东新区"},
            {"330102", "浙江省", "杭州市", "上城区"},
            {"330106", "浙江省", "杭州市", "西湖区"},
            {"330108", "浙江省", "杭州市", "滨江区"},
            {"330203", "浙江省", "宁波市", "海曙区"},
            {"440103", "广东省", "广州市", "荔湾区"},
            {"440106", "广东省", "广州市", "天河区"},
            {"440304", "广东省", "深圳市", "福田区"},
            {"440305", "广东省", "深圳市", "南山区"},
    };

    private final TextView tvPath;
    private final List<String> items = new ArrayList<String>();
    private final ArrayAdapter<String> adapter;
    private String province;
    private String city;
    private OnAddressPickerSureListener onAddressPickerSureListener;

    public AddressPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tvPath = new TextView(context);
        tvPath.setPadding(pad, pad, pad, pad);
        tvPath.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (city != null) {
                    city = null;
                } else {
                    province = null;
                }
                showLevel();
            }
        });
        addView(tvPath);
        ListView list = new ListView(context);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(items.get(position));
            }
        });
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        showLevel();
    }

    public void setOnAddressPickerSure(OnAddressPickerSureListener listener) {
        onAddressPickerSureListener = listener;
    }

    private void choose(String item) {
        if (province == null) {
            province = item;
        } else if (city == null) {
            city = item;
        } else {
            for (String[] area : AREAS) {
                if (area[1].equals(province) && area[2].equals(city) && area[3].equals(item)) {
                    onAddressPickerSureListener.onSureClick(province + " " + city + " " + item, province, city, area[0]);
                }
            }
            province = null;
            city = null;
        }
        showLevel();
    }

    private void showLevel() {
        items.clear();
        for (String[] area : AREAS) {
            if (province == null) {
                add(area[1]);
            } else if (area[1].equals(province) && city == null) {
                add(area[2]);
            } else if (area[1].equals(province) && area[2].equals(city)) {
                add(area[3]);
            }
        }
        adapter.notifyDataSetChanged();
        tvPath.setText(province == null ? "请选择省份" : city == null ? province + " > 请选择城市" : province + " " + city + " > 请选择区县");
    }

    private void add(String name) {
        if (!items.contains(name)) {
            items.add(name);
        }
    }
}
