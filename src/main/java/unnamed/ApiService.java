package unnamed;

import com.solvavan.riza.data.data.ConfigData;
import com.solvavan.riza.data.data.GlobalConfigData;
import com.solvavan.riza.data.data.HomeAdListData;
import com.solvavan.riza.data.data.LaunchPageInfoData;
import com.solvavan.riza.data.data.SettingsConfigData;

import java.util.List;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;
import retrofit2.http.GET;

/**
 * 网络服务接口
 */
public interface ApiService {

    /**
     * 获取全局配置
     */
    @GET("config/launch")
    Object getGlobalConfig(Continuation<? super GlobalConfigData> continuation);

    /**
     * 获取首页信息
     */
    @GET("home/info")
    Object getHomeInfo(Continuation<? super ResponseBody> continuation);

    /**
     * 获取启动页
     */
    @GET("launch/page")
    Object getLaunchPage(Continuation<? super LaunchPageInfoData> continuation);

    /**
     * 获取首页广告列表
     */
    @GET("advert/homelist")
    Object getHomeAdList(Continuation<? super HomeAdListData> continuation);

    /**
     * 获取设置菜单
     */
    @GET("homepage/menu")
    Object getSettingsMenu(Continuation<? super List<SettingsConfigData>> continuation);

    /**
     * 获取通用配置
     */
    @GET("config/common")
    Object getCommonConfig(Continuation<? super ConfigData> continuation);

}
