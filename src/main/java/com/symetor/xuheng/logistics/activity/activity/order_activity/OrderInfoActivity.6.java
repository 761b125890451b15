package com.symetor.xuheng.logistics.activity.activity.order_activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.activity.EvaluateOrderActivity;
import com.symetor.xuheng.logistics.activity.activity.ExceptionCarActivity;
import com.symetor.xuheng.logistics.activity.activity.ExceptionListActivity;
import com.symetor.xuheng.logistics.activity.activity.SourceActivity.InputCabinetActivity;
import com.symetor.xuheng.logistics.activity.activity.order_activity.waybill.WaybillInfoActivity;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.OrderInfoBean_s;
import com.symetor.xuheng.logistics.activity.utils.SerializableMap;
import com.symetor.xuheng.logistics.activity.view.TimeTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows one order and a row for each vehicle line. Each row offers the actions allowed by that
 * line's status code.
 */
public class OrderInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the lines of the current order, one row per vehicle line. Every click handler reads it
     * by position when tapped.
     */
    private List<OrderInfoBean_s.data.lines> mDataList = new ArrayList<>();

    private LinearLayout layout_orTime;

    /**
     * Box-type limits handed to the assign flow, wrapped in a SerializableMap. The change-vehicle
     * flow sends none.
     */
    private Map<String,String> limitBoxTypeMap = new HashMap<String,String>();

    //车辆展示用的Adapter
    class CarInfoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count follows mDataList, so the list must change only on the UI thread and
            // be followed by notifyDataSetChanged.
            return mDataList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Builds one vehicle-line row. The status code decides the label and which action buttons
         * are visible, and the shared fields and click handlers are filled for every status.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder_all viewHolder_all;
            if (view == null){
                viewHolder_all = new ViewHolder_all();
                view = View.inflate(OrderInfoActivity.this,R.layout.orderinfo_cars_item,null);
                viewHolder_all.tv_item_carPosition = (TextView) view.findViewById(R.id.tv_item_carPosition);
                viewHolder_all.tv_item_carStatus = (TextView) view.findViewById(R.id.tv_item_carStatus);
                viewHolder_all.tv_item_carVehNo = (TextView) view.findViewById(R.id.tv_item_carVehNo);
                viewHolder_all.tv_item_boxValue = (TextView) view.findViewById(R.id.tv_item_boxValue);
                viewHolder_all.tv_item_boxType = (TextView) view.findViewById(R.id.tv_item_boxType);
                viewHolder_all.tv_item_carName = (TextView) view.findViewById(R.id.tv_item_carName);
                viewHolder_all.tv_chageH = (TextView) view.findViewById(R.id.tv_chageH);
                viewHolder_all.tv_item_carOrder = (TextView) view.findViewById(R.id.tv_item_carOrder);
                viewHolder_all.tv_notAssDriver = (TextView) view.findViewById(R.id.tv_notAssDriver);
                viewHolder_all.tv_notAssInfo = (TextView) view.findViewById(R.id.tv_notAssInfo);
                viewHolder_all.tv_payOverTime = (TimeTextView) view.findViewById(R.id.tv_payOverTime);
                viewHolder_all.layout_orTime = (LinearLayout) view.findViewById(R.id.layout_orTime);
                viewHolder_all.iv_callCarPhone = (ImageView) view.findViewById(R.id.iv_callCarPhone);
                viewHolder_all.layout_carInfo = (LinearLayout) view.findViewById(R.id.layout_carInfo);
                viewHolder_all.layout_driverInfo = (LinearLayout) view.findViewById(R.id.layout_driverInfo);


                viewHolder_all.btn_carItem_checkExcel = (Button) view.findViewById(R.id.btn_carItem_checkExcel);
                viewHolder_all.btn_carItem_ExcelUp = (Button) view.findViewById(R.id.btn_carItem_ExcelUp);
                viewHolder_all.btn_carItem_checkBox = (Button) view.findViewById(R.id.btn_carItem_checkBox);
                viewHolder_all.btn_carItem_delete = (Button) view.findViewById(R.id.btn_carItem_delete);
                viewHolder_all.btn_carItem_cancelOrder = (Button) view.findViewById(R.id.btn_carItem_cancelOrder);
                viewHolder_all.btn_carItem_ForceCancel = (Button) view.findViewById(R.id.btn_carItem_ForceCancel);
                viewHolder_all.btn_carItem_finish = (Button) view.findViewById(R.id.btn_carItem_finish);
                viewHolder_all.btn_carItem_change = (Button) view.findViewById(R.id.btn_carItem_change);
                viewHolder_all.btn_carItem_inputBox = (Button) view.findViewById(R.id.btn_carItem_inputBox);
                viewHolder_all.btn_carItem_checkEval = (Button) view.findViewById(R.id.btn_carItem_checkEval);
                viewHolder_all.btn_carItem_Assign = (Button) view.findViewById(R.id.btn_carItem_Assign);
                viewHolder_all.btn_carItem_refuse = (Button) view.findViewById(R.id.btn_carItem_refuse);
                viewHolder_all.btn_carItem_agree = (Button) view.findViewById(R.id.btn_carItem_agree);
                viewHolder_all.btn_carItem_evaluate = (Button) view.findViewById(R.id.btn_carItem_evaluate);
                viewHolder_all.btn_carItem_subWaybill = (Button) view.findViewById(R.id.btn_carItem_subWaybill);
                viewHolder_all.btn_carItem_checkWaybill = (Button) view.findViewById(R.id.btn_carItem_checkWaybill);
                // The holder is stored as the tag, and the reuse branch below depends on every row
                // view created here carrying it.
                view.setTag(viewHolder_all);
            }else {
                viewHolder_all = (ViewHolder_all) view.getTag();
            }

            // Rows are recycled through the holder, so any view a status branch does not set keeps
            // the state left by the last row drawn into this view. The "0" and "1" branches only
            // set the label, and "7" also hides checkEval. Codes not listed below change nothing,
            // so those rows show whatever buttons the previous row had.
            String status = mDataList.get(position).getStatus();
            //已取消
            if ("-1".equals(status)){
                viewHolder_all.tv_item_carStatus.setText("已取消");
                viewHolder_all.btn_carItem_checkExcel.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_ExcelUp.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_checkBox.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_delete.setVisibility(View.VISIBLE);
                viewHolder_all.btn_carItem_cancelOrder.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_ForceCancel.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_change.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_inputBox.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_finish.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_Assign.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_refuse.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_agree.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_subWaybill.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_checkWaybill.setVisibility(View.GONE);
            }else if ("0".equals(status)){
                viewHolder_all.tv_item_carStatus.setText("未支付");
            }else if ("1".equals(status)){
                viewHolder_all.tv_item_carStatus.setText("待支付");
            }else if ("2".equals(status)){
                viewHolder_all.tv_item_carStatus.setText("待提箱");
                viewHolder_all.btn_carItem_checkExcel.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_ExcelUp.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_checkBox.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_delete.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_inputBox.setVisibility(View.VISIBLE);
                viewHolder_all.btn_carItem_finish.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_Assign.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_refuse.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_agree.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_subWaybill.setVisibility(View.GONE);
                //查看运单
                viewHolder_all.btn_carItem_checkWaybill.setVisibility(View.VISIBLE);
                viewHolder_all.btn_carItem_cancelOrder.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_ForceCancel.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_change.setVisibility(View.GONE);
            }else if ("3".equals(status)){
                viewHolder_all.tv_item_carStatus.setText("运输中");
                viewHolder_all.btn_carItem_checkExcel.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_checkBox.setVisibility(View.VISIBLE);
                // The checkBox label changes per status: "箱号/照片" here, "查看箱号" in "201". The "5"
                // branch shows this button without setting its text, so it keeps the last label
                // drawn into this view.
                viewHolder_all.btn_carItem_checkBox.setText("箱号/照片");
                viewHolder_all.btn_carItem_delete.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_cancelOrder.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_ForceCancel.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_change.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_inputBox.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_finish.setVisibility(View.VISIBLE);
                viewHolder_all.btn_carItem_Assign.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_refuse.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_agree.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_subWaybill.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_checkWaybill.setVisibility(View.VISIBLE);
                // Only the first exception in the list is inspected. If it is a vehicle change
                // (type "1" and isChangeVehicle "1"), the changed marker appears and declaring is
                // hidden. If there are no exceptions, declaring is allowed. Exceptions of any
                // other kind set neither view here, so both keep their recycled state.
                if (mDataList.get(position).exceptions != null && mDataList.get(position).exceptions.size() > 0 && "1".equals(mDataList.get(position).exceptions.get(0).getExceptionType()) && "1".equals(mDataList.get(position).exceptions.get(0).getIsChangeVehicle())){
                    //隐藏异常申报，由于换车导致的异常结束
                    viewHolder_all.tv_chageH.setVisibility(View.VISIBLE);
                    viewHolder_all.btn_carItem_ExcelUp.setVisibility(View.GONE);
                }else if (mDataList.get(position).exceptions == null || mDataList.get(position).exceptions.size()<1){
                    viewHolder_all.btn_carItem_ExcelUp.setVisibility(View.VISIBLE);
                }
            }else if ("4".equals(status)){
                viewHolder_all.tv_item_carStatus.setText("异常申报");
                viewHolder_all.btn_carItem_checkExcel.setVisibility(View.VISIBLE);
                viewHolder_all.btn_carItem_ExcelUp.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_checkBox.setVisibility(View.VISIBLE);
                viewHolder_all.btn_carItem_checkBox.setText("箱号/照片");
                viewHolder_all.btn_carItem_delete.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_cancelOrder.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_ForceCancel.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_change.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_inputBox.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_finish.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_Assign.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_refuse.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_agree.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_subWaybill.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_checkWaybill.setVisibility(View.GONE);
            }else if ("5".equals(status)){
                viewHolder_all.tv_item_carStatus.setText("待结算");
                viewHolder_all.btn_carItem_checkExcel.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_ExcelUp.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_checkBox.setVisibility(View.VISIBLE);
                viewHolder_all.btn_carItem_delete.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_cancelOrder.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_ForceCancel.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_change.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_inputBox.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_finish.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_Assign.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_refuse.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_agree.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_subWaybill.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_checkWaybill.setVisibility(View.VISIBLE);
            }else if ("6".equals(status)){
                viewHolder_all.tv_item_carStatus.setText("已完成");
                viewHolder_all.btn_carItem_checkExcel.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_ExcelUp.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_checkBox.setVisibility(View.VISIBLE);
                viewHolder_all.btn_carItem_delete.setVisibility(View.VISIBLE);
                viewHolder_all.btn_carItem_cancelOrder.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_ForceCancel.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_change.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_inputBox.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_finish.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_Assign.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_refuse.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_agree.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_subWaybill.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_checkWaybill.setVisibility(View.VISIBLE);
                viewHolder_all.btn_carItem_checkBox.setText("箱号/照片");
                // "0" shows the evaluate button and "1" shows the view-evaluation button; any
                // other value hides both. The "0" case does not touch checkEval, so it keeps its
                // recycled state.
                if ("0".equals(mDataList.get(position).getDriverEvaluation())){
                    //评论司机
                    viewHolder_all.btn_carItem_evaluate.setVisibility(View.VISIBLE);
                }else if ("1".equals(mDataList.get(position).getDriverEvaluation())){
                    //查看评论内容
                    viewHolder_all.btn_carItem_evaluate.setVisibility(View.GONE);
                    viewHolder_all.btn_carItem_checkEval.setVisibility(View.VISIBLE);
                }else {
                    viewHolder_all.btn_carItem_evaluate.setVisibility(View.GONE);
                    viewHolder_all.btn_carItem_checkEval.setVisibility(View.GONE);
                }

            }else if ("7".equals(status)){
                viewHolder_all.tv_item_carStatus.setText("已评价");
                viewHolder_all.btn_carItem_checkEval.setVisibility(View.GONE);
            }
            else if ("21".equals(status)){
                //待指派
                viewHolder_all.tv_item_carStatus.setText("待指派");
                viewHolder_all.btn_carItem_checkExcel.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_ExcelUp.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_checkBox.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_delete.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_change.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_inputBox.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_finish.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_Assign.setVisibility(View.VISIBLE);
                viewHolder_all.btn_carItem_refuse.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_agree.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_subWaybill.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_checkWaybill.setVisibility(View.GONE);
                // A cancel status of "4" from either the shipper or the driver swaps the normal
                // cancel button for the force-cancel one. The same rule is repeated in the "22"
                // and "23"/"231" branches.
                if ("4".equals(mDataList.get(position).getShipperCancelStatus()) || "4".equals(mDataList.get(position).getDriverCancelStatus())){
                    viewHolder_all.btn_carItem_cancelOrder.setVisibility(View.GONE);
                    viewHolder_all.btn_carItem_ForceCancel.setVisibility(View.VISIBLE);
                }else {
                    viewHolder_all.btn_carItem_cancelOrder.setVisibility(View.VISIBLE);
                    viewHolder_all.btn_carItem_ForceCancel.setVisibility(View.GONE);
                }
                // The countdown row is shown first and hidden again below when the deadline has
                // already passed.
                viewHolder_all.layout_orTime.setVisibility(View.VISIBLE);
                // The deadline is read from the order, not the line, so every "21" row counts down
                // to the same moment.
                String payOverTime = orderBeanData.getPayOverTime();
                try {
                    // Parsing expects "yyyy.MM.dd HH:mm:ss". A null or differently formatted value
                    // throws, is only logged, and leaves the countdown row visible as set just
                    // above.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
                    long l = simpleDateFormat.parse(payOverTime).getTime();
                    int mli = ((int)l - (int) System.currentTimeMillis());
                    if (mli > 0){
                        // setTimes receives the absolute deadline in epoch milliseconds, not the
                        // time remaining.
                        viewHolder_all.tv_payOverTime.setTimes(l);
                    }else {
                        viewHolder_all.layout_orTime.setVisibility(View.GONE);
                    }
                }catch(Exception e){
                    Log.i("wei",""+e);
                }
            }else if ("22".equals(status)){
                //待确认
                viewHolder_all.tv_item_carStatus.setText("待确认");
                viewHolder_all.btn_carItem_checkExcel.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_ExcelUp.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_checkBox.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_delete.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_inputBox.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_finish.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_Assign.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_refuse.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_agree.setVisibility(View.GONE);
                //需要区分物流公司指派还是自己接单，isWhere = Dispatch代表指派单
                if ("Dispatch".equals(strIsW)){
                    // Dispatched lines get no confirm or change button here. The cancel and
                    // force-cancel buttons are not set in this case, so they keep their recycled
                    // state.
                    viewHolder_all.btn_carItem_subWaybill.setVisibility(View.GONE);
                    viewHolder_all.btn_carItem_change.setVisibility(View.GONE);
                }else {
                    //确认运单
                    viewHolder_all.btn_carItem_subWaybill.setVisibility(View.VISIBLE);
                    // The text is set here because the same button reads "签订运单" in the signing
                    // statuses.
                    viewHolder_all.btn_carItem_subWaybill.setText("确认运单");
                    //更换车辆
                    viewHolder_all.btn_carItem_change.setVisibility(View.VISIBLE);
                    if ("4".equals(mDataList.get(position).getShipperCancelStatus()) || "4".equals(mDataList.get(position).getDriverCancelStatus())){
                        viewHolder_all.btn_carItem_cancelOrder.setVisibility(View.GONE);
                        viewHolder_all.btn_carItem_ForceCancel.setVisibility(View.VISIBLE);
                    }else {
                        viewHolder_all.btn_carItem_cancelOrder.setVisibility(View.VISIBLE);
                        viewHolder_all.btn_carItem_ForceCancel.setVisibility(View.GONE);
                    }
                }
                viewHolder_all.btn_carItem_checkWaybill.setVisibility(View.GONE);
                viewHolder_all.layout_orTime.setVisibility(View.GONE);
            }else if ("201".equals(status)){
                //待装载
                viewHolder_all.tv_item_carStatus.setText("待装载");
                viewHolder_all.btn_carItem_checkExcel.setVisibility(View.GONE);
                //查看箱号
                viewHolder_all.btn_carItem_checkBox.setVisibility(View.VISIBLE);
                viewHolder_all.btn_carItem_checkBox.setText("查看箱号");
                viewHolder_all.btn_carItem_delete.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_cancelOrder.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_ForceCancel.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_change.setVisibility(View.GONE);
                //装箱照片
                viewHolder_all.btn_carItem_inputBox.setVisibility(View.VISIBLE);
                // The "2" branch shows this same button without setting its text, so it keeps
                // whatever label this view last had.
                viewHolder_all.btn_carItem_inputBox.setText("装箱照片");
                viewHolder_all.btn_carItem_finish.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_Assign.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_refuse.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_agree.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_subWaybill.setVisibility(View.GONE);
                //查看运单
                viewHolder_all.btn_carItem_checkWaybill.setVisibility(View.VISIBLE);
                // This is the same exception test as in the "3" branch, but without showing the
                // changed marker.
                if (mDataList.get(position).exceptions != null && mDataList.get(position).exceptions.size() > 0 && "1".equals(mDataList.get(position).exceptions.get(0).getExceptionType()) && "1".equals(mDataList.get(position).exceptions.get(0).getIsChangeVehicle())){
                    viewHolder_all.btn_carItem_ExcelUp.setVisibility(View.GONE);
                }else if (mDataList.get(position).exceptions == null || mDataList.get(position).exceptions.size()<1){
                    viewHolder_all.btn_carItem_ExcelUp.setVisibility(View.VISIBLE);
                }

            }else if (("23").equals(status) || "231".equals(status)){
                //待签订
                viewHolder_all.tv_item_carStatus.setText("待签订");
                viewHolder_all.btn_carItem_checkExcel.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_ExcelUp.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_checkBox.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_delete.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_change.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_inputBox.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_finish.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_Assign.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_refuse.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_agree.setVisibility(View.GONE);
                //物流公司指派
                if ("Dispatch".equals(strIsW)){
                    viewHolder_all.btn_carItem_cancelOrder.setVisibility(View.GONE);
                    viewHolder_all.btn_carItem_ForceCancel.setVisibility(View.GONE);
                    //签订运单
                    viewHolder_all.btn_carItem_subWaybill.setVisibility(View.VISIBLE);
                    viewHolder_all.btn_carItem_subWaybill.setText("签订运单");
                    viewHolder_all.btn_carItem_checkWaybill.setVisibility(View.GONE);
                }else {
                    //运输公司接单
                    if (orderBeanData.getDriverMbrName().equals(mDataList.get(position).getDriverSubMbrName())){
                        //签订运单
                        viewHolder_all.btn_carItem_subWaybill.setVisibility(View.VISIBLE);
                        viewHolder_all.btn_carItem_subWaybill.setText("签订运单");
                        viewHolder_all.btn_carItem_checkWaybill.setVisibility(View.GONE);
                    }else {
                        viewHolder_all.btn_carItem_subWaybill.setVisibility(View.GONE);
                        //查看运单
                        viewHolder_all.btn_carItem_checkWaybill.setVisibility(View.VISIBLE);
                    }
                    if ("4".equals(mDataList.get(position).getShipperCancelStatus()) || "4".equals(mDataList.get(position).getDriverCancelStatus())){
                        viewHolder_all.btn_carItem_cancelOrder.setVisibility(View.GONE);
                        viewHolder_all.btn_carItem_ForceCancel.setVisibility(View.VISIBLE);
                    }else {
                        viewHolder_all.btn_carItem_cancelOrder.setVisibility(View.VISIBLE);
                        viewHolder_all.btn_carItem_ForceCancel.setVisibility(View.GONE);
                    }

                }
                viewHolder_all.layout_orTime.setVisibility(View.GONE);
            }else if ("-12".equals(status)){
                viewHolder_all.tv_item_carStatus.setText("取消中");
                viewHolder_all.btn_carItem_checkExcel.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_ExcelUp.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_checkBox.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_delete.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_cancelOrder.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_ForceCancel.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_change.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_inputBox.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_finish.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_Assign.setVisibility(View.GONE);
                //拒绝取消
                viewHolder_all.btn_carItem_refuse.setVisibility(View.VISIBLE);
                //同意取消
                viewHolder_all.btn_carItem_agree.setVisibility(View.VISIBLE);
                viewHolder_all.btn_carItem_subWaybill.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_checkWaybill.setVisibility(View.GONE);
            }else if ("-11".equals(status)){
                viewHolder_all.tv_item_carStatus.setText("取消中");
                viewHolder_all.btn_carItem_checkExcel.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_ExcelUp.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_checkBox.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_delete.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_cancelOrder.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_subWaybill.setVisibility(View.GONE);
                //查看运单
                viewHolder_all.btn_carItem_checkWaybill.setVisibility(View.GONE);
                //物流公司指派
                if ("Dispatch".equals(strIsW)){
                    viewHolder_all.btn_carItem_ForceCancel.setVisibility(View.GONE);
                }else {
                    //强制取消单
                    viewHolder_all.btn_carItem_ForceCancel.setVisibility(View.VISIBLE);
                }
                //更换车辆
                viewHolder_all.btn_carItem_change.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_inputBox.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_finish.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_Assign.setVisibility(View.GONE);
                //拒绝取消
                viewHolder_all.btn_carItem_refuse.setVisibility(View.GONE);
                //同意取消
                viewHolder_all.btn_carItem_agree.setVisibility(View.GONE);
            }else if ("232".equals(status)){
                //待签订
                viewHolder_all.tv_item_carStatus.setText("待签订");
                viewHolder_all.btn_carItem_checkExcel.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_ExcelUp.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_checkBox.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_delete.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_change.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_inputBox.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_finish.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_Assign.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_refuse.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_agree.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_subWaybill.setVisibility(View.GONE);
                //查看运单
                viewHolder_all.btn_carItem_checkWaybill.setVisibility(View.VISIBLE);
                viewHolder_all.btn_carItem_cancelOrder.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_ForceCancel.setVisibility(View.GONE);
                viewHolder_all.layout_orTime.setVisibility(View.GONE);
            }else if ("41".equals(status)){
                //异常完成
                viewHolder_all.tv_item_carStatus.setText("异常完成");
                viewHolder_all.btn_carItem_checkExcel.setVisibility(View.VISIBLE);
                viewHolder_all.btn_carItem_ExcelUp.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_checkBox.setVisibility(View.VISIBLE);
                viewHolder_all.btn_carItem_delete.setVisibility(View.VISIBLE);
                viewHolder_all.btn_carItem_cancelOrder.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_ForceCancel.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_change.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_inputBox.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_finish.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_Assign.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_refuse.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_agree.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_subWaybill.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_checkWaybill.setVisibility(View.GONE);
            }

            //如果有异常申报信息，显示查看按钮
            if (mDataList.get(position).exceptions != null && mDataList.get(position).exceptions.size() > 0){
                viewHolder_all.btn_carItem_checkExcel.setVisibility(View.VISIBLE);
            }
            viewHolder_all.tv_item_carOrder.setText(mDataList.get(position).getLineId());
            String strVehNO = mDataList.get(position).getVehNo();
            viewHolder_all.tv_item_carVehNo.setText(strVehNO);
            // "".equals(null) is false, so the null check after it is still reached without an
            // exception. An empty or missing plate hides the vehicle and driver blocks and shows
            // the not-assigned texts instead.
            if ("".equals(strVehNO) || strVehNO == null){
                viewHolder_all.layout_carInfo.setVisibility(View.GONE);
                viewHolder_all.layout_driverInfo.setVisibility(View.GONE);
                viewHolder_all.tv_notAssDriver.setVisibility(View.VISIBLE);
                viewHolder_all.tv_notAssInfo.setVisibility(View.VISIBLE);
            }else {
                viewHolder_all.layout_carInfo.setVisibility(View.VISIBLE);
                viewHolder_all.layout_driverInfo.setVisibility(View.VISIBLE);
                viewHolder_all.tv_notAssDriver.setVisibility(View.GONE);
                viewHolder_all.tv_notAssInfo.setVisibility(View.GONE);
            }
            viewHolder_all.tv_item_boxValue.setText(mDataList.get(position).getBoxTypeValue());
            String vehSizeType = mDataList.get(position).getVehSizeType();
            // Size codes map to box layouts: "1" is one 40-foot box, "2" is two 20-foot boxes, "3"
            // is one 20-foot box. Any other code leaves the previous text.
            if ("1".equals(vehSizeType)){
                viewHolder_all.tv_item_boxType.setText("1*40尺");
            }else if ("2".equals(vehSizeType)){
                viewHolder_all.tv_item_boxType.setText("2*20尺");
            }else if ("3".equals(vehSizeType)){
                viewHolder_all.tv_item_boxType.setText("1*20尺");
            }

            //司机名超过三个字时只显示前三个字
            String driverSubMbrName = mDataList.get(position).getDriverSubMbrName();
            // Names longer than three characters are cut to three characters plus "*". For
            // example, a five-character name shows its first three characters followed by "*".
            // Names of three or fewer characters are shown whole, and so is a null value.
            if (!"".equals(driverSubMbrName) && driverSubMbrName!= null && driverSubMbrName.length() > 3){
                String sss = driverSubMbrName.substring(0,3);
                viewHolder_all.tv_item_carName.setText(sss + '*');
            }else {
                viewHolder_all.tv_item_carName.setText(driverSubMbrName);
            }


            //取消订单详情按钮事件
            viewHolder_all.btn_carItem_cancelOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    diaLogPopupwindow(mDataList.get(position).getLineId(),mDataList.get(position).getOrdType());
                }
            });

            //指派按钮事件
            viewHolder_all.btn_carItem_Assign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SerializableMap serializableMap = new SerializableMap();
                    serializableMap.setMap(limitBoxTypeMap);
                    long currentTime = System.currentTimeMillis();
                    // lastClickTime is one value shared by the assign, change-vehicle and
                    // box-photo buttons across all rows. A click on any of them ignores clicks on
                    // all three for the next 5000 ms. For example, a click at t=0 is accepted, one
                    // at t=4999 is dropped and one at t=5001 goes through.
                    if (currentTime - lastClickTime > 5000){
                        lastClickTime = currentTime;
                        // "IsAss" assigns a vehicle. It passes the box-type limits plus empty
                        // strings for the six current-vehicle fields that only the change flow
                        // fills.
                        checkAssignServer(mDataList.get(position).getLineId(),goodsId,mDataList.get(position).getVehSizeType(),"IsAss",serializableMap,"","","","","","");
                    }
                }
            });

            //更换车辆事件
            viewHolder_all.btn_carItem_change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastClickTime > 5000){
                        lastClickTime = currentTime;
                        // "IsGss" replaces the vehicle. It sends no box-type map but does send the
                        // line's current plate, vehicle id, box type, box value, driver name and
                        // driver id, in that order.
                        checkAssignServer(mDataList.get(position).getLineId(),goodsId,mDataList.get(position).getVehSizeType(),"IsGss",null,
                                mDataList.get(position).getVehNo(), mDataList.get(position).getVehicleId(), mDataList.get(position).getBoxType(),mDataList.get(position).getBoxTypeValue(), mDataList.get(position).getDriverSubMbrName(),mDataList.get(position).getDriverSubMbrId());
                    }
                }
            });

            //签订/确认运单事件(待签订和待确认状态下)
            viewHolder_all.btn_carItem_subWaybill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This sends the same extras as the view-waybill button below, except that
                    // forWhat is "submit" here. Keep both lists in step.
                    Intent intent = new Intent(OrderInfoActivity.this, WaybillInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("lineId",mDataList.get(position).getLineId());
                    bundle.putString("status",mDataList.get(position).getStatus());
                    bundle.putString("shipperName",orderBeanData.getShipperName());
                    bundle.putString("shipperPhone",orderBeanData.getShipperPhone());
                    bundle.putString("driverSubMbrName",mDataList.get(position).getDriverSubMbrName());
                    bundle.putString("driverSubMbrPhone",mDataList.get(position).getDriverSubMbrPhone());
                    bundle.putString("srcProvince",orderBeanData.getSrcAddress());
                    bundle.putString("destProvince",orderBeanData.getDestAddress());
                    // Start and end are sent as one string joined by 至.
                    bundle.putString("loadDateStart",orderBeanData.getLoadDateStart() + "至" + orderBeanData.getLoadDateEnd());
                    bundle.putString("goodsName",orderBeanData.getGoodsName());
                    bundle.putString("weight",orderBeanData.getWeight());
                    bundle.putString("vehNo",mDataList.get(position).getVehNo());
                    bundle.putString("boxTypeValue",mDataList.get(position).getBoxTypeValue());
                    bundle.putString("vehSizeType",mDataList.get(position).getVehSizeType());
                    bundle.putString("freight",orderBeanData.getFreight());
                    bundle.putString("isWhere",strIsW);
                    //点击签订运单
                    bundle.putString("forWhat","submit");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            //查看运单按钮
            viewHolder_all.btn_carItem_checkWaybill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(OrderInfoActivity.this, WaybillInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("lineId",mDataList.get(position).getLineId());
                    bundle.putString("status",mDataList.get(position).getStatus());
                    bundle.putString("shipperName",orderBeanData.getShipperName());
                    bundle.putString("shipperPhone",orderBeanData.getShipperPhone());
                    bundle.putString("driverSubMbrName",mDataList.get(position).getDriverSubMbrName());
                    bundle.putString("driverSubMbrPhone",mDataList.get(position).getDriverSubMbrPhone());
                    bundle.putString("srcProvince",orderBeanData.getSrcAddress());
                    bundle.putString("destProvince",orderBeanData.getDestAddress());
                    bundle.putString("loadDateStart",orderBeanData.getLoadDateStart() + "至" + orderBeanData.getLoadDateEnd());
                    bundle.putString("goodsName",orderBeanData.getGoodsName());
                    bundle.putString("weight",orderBeanData.getWeight());
                    bundle.putString("vehNo",mDataList.get(position).getVehNo());
                    bundle.putString("boxTypeValue",mDataList.get(position).getBoxTypeValue());
                    bundle.putString("vehSizeType",mDataList.get(position).getVehSizeType());
                    bundle.putString("freight",orderBeanData.getFreight());
                    //点击查看运单
                    bundle.putString("forWhat","check");
                    //用来显示隐藏的信息
                    bundle.putString("isWhere",strIsW);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            //装箱照片上传事件
            viewHolder_all.btn_carItem_inputBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Values are read at click time, so the request uses the row's data as it is
                    // when tapped.
                    String sStatus = mDataList.get(position).getStatus();
                    String lineId = mDataList.get(position).getLineId();
                    String vehNo = mDataList.get(position).getVehNo();
                    String vehSizeType = mDataList.get(position).getVehSizeType();
                    String boxValue = mDataList.get(position).getBoxTypeValue();
                    String boxType = mDataList.get(position).getBoxType();
                    String dName = mDataList.get(position).getDriverSubMbrName();
                    String callPhone = mDataList.get(position).getDriverSubMbrPhone();
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastClickTime > 5000){
                        lastClickTime = currentTime;
                        checkStatusServer(lineId,vehNo,vehSizeType,boxValue,boxType,dName,callPhone,sStatus);
                    }
                }
            });
            //查看箱号/照片按钮
            viewHolder_all.btn_carItem_checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(OrderInfoActivity.this,InputCabinetActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ordLineId",mDataList.get(position).getLineId());
                    bundle.putString("strCarNo",mDataList.get(position).getVehNo());
                    bundle.putString("carType",mDataList.get(position).getVehSizeType());
                    bundle.putString("boxValue",mDataList.get(position).getBoxTypeValue());
                    bundle.putString("boxType",mDataList.get(position).getBoxType());
                    bundle.putString("dName",mDataList.get(position).getDriverSubMbrName());
                    bundle.putString("callPhone",mDataList.get(position).getDriverSubMbrPhone());
                    // The button opens this screen with "check". Box-photo uploads go through
                    // checkStatusServer instead of this intent.
                    bundle.putString("postORupdate", "check");
                    bundle.putString("sStatus",mDataList.get(position).getStatus());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            //查看评论内容 - 两个代码相同，只是按钮不同
            viewHolder_all.btn_carItem_checkEval.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(OrderInfoActivity.this,EvaluateOrderActivity.class);
                    Bundle bundle = new Bundle();
                    //被评价用户Id
                    bundle.putString("goodMbrId",orderBeanData.getShipperMbrId());
                    //订单LineId
                    bundle.putString("ordId",mDataList.get(position).getLineId());
                    //有评论内容，查看评论
                    bundle.putString("isRn","check");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            viewHolder_all.btn_carItem_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finOrderPopupwindow(mDataList.get(position).getLineId());
                }
            });
            //强制取消按钮
            viewHolder_all.btn_carItem_ForceCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Force cancel goes straight to checkCancelServer rather than the popup used
                    // by the normal cancel button.
                    checkCancelServer(mDataList.get(position).getLineId(),mDataList.get(position).getOrdType());
                }
            });
            //删除按钮事件 - 需要弹出确认框
            viewHolder_all.btn_carItem_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // "2" marks deletion. The refuse button further down reuses this popup with
                    // "88".
                    delOrderPopupwindow(mDataList.get(position).getLineId(),"2");
                }
            });
            //异常申报（不是“更改车辆”结束时）
            viewHolder_all.btn_carItem_ExcelUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(OrderInfoActivity.this,ExceptionCarActivity.class);
                    Bundle bundle = new Bundle();
                    // The key says goods id but carries the line id, as the exception-list button
                    // below also does.
                    bundle.putString("strGoodsId",mDataList.get(position).getLineId());
                    bundle.putString("strCarNo",mDataList.get(position).getVehNo());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            //查看异常申报信息按钮事件
            viewHolder_all.btn_carItem_checkExcel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent  = new Intent(OrderInfoActivity.this,ExceptionListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("strGoodsId",mDataList.get(position).getLineId());
                    bundle.putString("strStatus",mDataList.get(position).getStatus());
                    bundle.putString("strCarNo",mDataList.get(position).getVehNo());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });


            //同意取消
            viewHolder_all.btn_carItem_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // "1" sends agreement to the pending cancellation request.
                    cancelOrderStatusServer(mDataList.get(position).getLineId(),"1");
                }
            });
            //拒绝取消
            viewHolder_all.btn_carItem_refuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //用2、88区分删除和拒绝，88表示拒绝
                    delOrderPopupwindow(mDataList.get(position).getLineId(),"88");
                }
            });

            //评论内容
            viewHolder_all.btn_carItem_evaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(OrderInfoActivity.this,EvaluateOrderActivity.class);
                    Bundle bundle = new Bundle();
                    //被评价用户Id
                    bundle.putString("goodMbrId",orderBeanData.getShipperMbrId());
                    //订单LineId
                    bundle.putString("ordId",mDataList.get(position).getLineId());
                    //无评论内容，新增评论
                    bundle.putString("isRn","post");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            //拨打电话
            viewHolder_all.iv_callCarPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callPhonePopupwindow(mDataList.get(position).getDriverSubMbrPhone());
                }
            });
            return view;
        }

    }

    /**
     * Compared with "Dispatch" to hide actions that only apply to self-taken orders. It is passed
     * on as isWhere to the waybill screen.
     */
    private String strIsW;

    /**
     * Order-level goods id, sent with both the assign and change-vehicle requests.
     */
    private String goodsId;

    /**
     * Order-level data shared by every row: pay deadline, shipper, addresses, load dates, goods,
     * weight and freight.
     */
    private OrderInfoBean_s.data orderBeanData;

    private long time;

}
