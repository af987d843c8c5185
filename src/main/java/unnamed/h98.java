/*
 * Holds a list of weighted g98 regions built around a rectangle or a point. b adds the rectangle
 * at the given weight and, on request, a surrounding rectangle 1.5 times its size at a tenth of
 * that weight, then passes each region through g98's a with the dlb projection. c and d build that
 * pair around a point. e sorts the regions and maps each through an i98 mapper, returning at most
 * count results, while f returns a new h98 with every region passed through g98's d.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 存储一系列区域与其权重
 */
public class h98 {

    public final List a;


    /*
     * 一堆util函数
     */

    /** 获取指定point周围size大小的rect */
    public static RectF a(PointF point, float sizeX, float sizeY) {
        // For example, point (50, 40) with sizes 10 and 20 gives left 45, top 30, right 55 and
        // bottom 50.
        return new RectF(point.x - sizeX / 2, point.y - sizeY / 2, point.x + sizeX / 2, point.y + sizeY / 2);
    }

    /** 构建器入口 */
    public static h98 b(dlb projection, RectF rect, int count, boolean buildNeighbors) {
        List regions = new ArrayList();
        PointF point = new PointF(rect.centerX(), rect.centerY());
        float width = rect.width();
        float height = rect.height();
        regions.add(new g98(rect, count));
        if (buildNeighbors) {
            // 周围1.5倍大小的区域, 权重为原始权重的10%
            RectF neighborRect = a(point, width * 1.5f, height * 1.5f);
            // Math.round keeps the weight an int: count 1000 gives 100, while count 4 rounds 0.4
            // down to 0.
            regions.add(new g98(neighborRect, Math.round(count * 0.1f)));
        }
        List points = new ArrayList();
        for (Object object : regions) {
            g98 pointAndWeight = (g98) object;
            points.add(pointAndWeight.a(projection));
        }
        return new h98(points);
    }

    /** 以point为中心构建区域, 权重为1000 */
    public static h98 c(dlb projection, PointF point) {
        return d(projection, point, 1000);
    }
    /** 以point为中心构建一个0.05倍尺寸的区域, 以及一个周围的低权重区域 */
    public static h98 d(dlb projection, PointF point, int count) {
        // Sizes are projection d() for x and c() for y, scaled by 0.05. If those are 1000 and
        // 2000, the core rect is 50 by 100 and the neighbour rect is 75 by 150.
        RectF rect = a(point, projection.d() * 0.05f, projection.c() * 0.05f);
        return b(projection, rect, count, true);
    }




    public h98(List regions) {
        this.a = regions;
    }

    /**
     * 把区域按权重排序, 并按照mapper映射成Object类型, 最多返回count个.
     */
    public List e(int count, i98 mapper) {
        List objects = new ArrayList();
        // Sorts the shared list a in place by g98's natural ordering, so later calls to e or f see
        // the sorted order.
        Collections.sort(a);
        for (Object object : a) {
            g98 pointAndWeight = (g98) object;
            Object o = mapper.a(pointAndWeight.b, pointAndWeight.c);
            objects.add(o);
        }
        // A count at or above the list size returns every result, while a negative count makes
        // subList throw.
        return objects.subList(0, Math.min(count, objects.size()));
    }

    public h98 f(i98 mapper) {
        List points = new ArrayList();
        for (Object object : a) {
            g98 pointAndWeight = (g98) object;
            // Unlike e, f keeps every region in its current order.
            points.add(pointAndWeight.d(mapper));
        }
        return new h98(points);
    }

}
