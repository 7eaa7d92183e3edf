package pay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evdanix.tool_core.helper.ApiHostHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Stand-in for the billing module's goods-list panel. It lists the goods of the course (argument "courseId") that the
 * server's goods list answers, one row a name; a tap on a row hands the item-click listener a bundle with the goods'
 * "comId". With the argument "isShowClose" it shows a close control above the list, which tells the close listener.
 * It sells nothing.
 */
public class GoodsListFragment extends Fragment {

    public interface OnGoodsItemClickListener {
        void onGoodsItemClick(Bundle bundle);
    }

    /** The billing module's goods API: a course's goods {comId, name}. */
    interface GoodsApi {
        @FormUrlEncoded
        @POST("pay/goods/getCourseGoods")
        Observable<BaseModel<JsonArray>> getCourseGoods(@Field("courseId") String courseId);
    }

    private boolean showHeader = true;
    private OnGoodsItemClickListener onGoodsItemClickListener;
    private View.OnClickListener onCloseListener;

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public void setOnGoodsItemClickListener(OnGoodsItemClickListener listener) {
        this.onGoodsItemClickListener = listener;
    }

    /** Told when the close control is tapped. */
    public void setOnCloseListener(View.OnClickListener listener) {
        this.onCloseListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        Bundle args = getArguments();
        if (args.getBoolean("isShowClose")) {
            TextView close = new TextView(getContext());
            close.setText("×");
            close.setContentDescription("close");
            close.setOnClickListener(v -> onCloseListener.onClick(v));
            panel.addView(close);
        }
        ServiceGenerator.getCustomService(ApiHostHelper.getBaseUrl(), GoodsApi.class).getCourseGoods(args.getString("courseId"))
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<JsonArray>() {
                    @Override
                    protected void onSuccess(JsonArray goods) {
                        for (JsonElement item : goods) {
                            TextView row = new TextView(panel.getContext());
                            row.setText(item.getAsJsonObject().get("name").getAsString());
                            String comId = item.getAsJsonObject().get("comId").getAsString();
                            row.setOnClickListener(v -> {
                                Bundle bundle = new Bundle();
                                bundle.putString("comId", comId);
                                onGoodsItemClickListener.onGoodsItemClick(bundle);
                            });
                            panel.addView(row);
                        }
                    }
                });
        return panel;
    }
}
