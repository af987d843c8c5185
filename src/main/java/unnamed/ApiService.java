package unnamed;

import com.solvavan.riza.data.data.ConfigData;
import com.solvavan.riza.data.data.GlobalConfigData;
import com.solvavan.riza.data.data.HomeAdListData;
import com.solvavan.riza.data.data.LaunchPageInfoData;
import com.solvavan.riza.data.data.SettingsConfigData;

import java.util.List;

import okhttp3.ResponseBody;

/**
 * 网络服务接口
 */
public interface ApiService {

    /**
     * 获取全局配置
     */
    @ow5("config/launch")
    Object getGlobalConfig(n43<? super GlobalConfigData> continuation);

    /**
     * 获取首页信息
     */
    @ow5("home/info")
    Object getHomeInfo(n43<? super ResponseBody> continuation);

    /**
     * 获取启动页
     */
    @ow5("launch/page")
    Object getLaunchPage(n43<? super LaunchPageInfoData> continuation);

    /**
     * 获取首页广告列表
     */
    @ow5("advert/homelist")
    Object getHomeAdList(n43<? super HomeAdListData> continuation);

    /**
     * 获取设置菜单
     */
    @ow5("homepage/menu")
    Object getSettingsMenu(n43<? super List<SettingsConfigData>> continuation);

    /**
     * 获取通用配置
     */
    @ow5("config/common")
    Object getCommonConfig(n43<? super ConfigData> continuation);

}
