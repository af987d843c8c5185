package unnamed;

import java.util.Collections;
import java.util.Map;

import com.bumptech.glide.load.model.LazyHeaders;

public interface hb6 {

    /**
     * 获取请求Header 参数
     *
     * @return 请求头参数
     */
    Map getHeaders();

    hb6 a = new hb6() {
        @Override
        public Map getHeaders() {
            return Collections.EMPTY_MAP;
        }
    };

    hb6 b = new LazyHeaders.Builder().build()::getHeaders;
}
