/*
 * Header maps for requests: either none, or the default built by Glide's LazyHeaders.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

import com.bumptech.glide.load.model.LazyHeaders;

public interface Headers {

    /**
     * 获取请求Header 参数
     *
     * @return 请求头参数
     */
    Map getHeaders();

    Headers NONE = new Headers() {
        @Override
        public Map getHeaders() {
            return Collections.EMPTY_MAP;
        }
    };

    /**
     * The LazyHeaders is built once, and every call returns that instance's map.
     */
    Headers DEFAULT = new LazyHeaders.Builder().build()::getHeaders;
}
