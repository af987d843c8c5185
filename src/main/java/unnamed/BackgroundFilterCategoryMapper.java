/*
 * Converts a BackgroundFilterCategoryData into a BackgroundFilterCategoryEntity, copying only the
 * category id and the category name.
 */
package unnamed;

import com.solvavan.riza.data.data.BackgroundFilterCategoryData;

public final class BackgroundFilterCategoryMapper extends ValueMapper {

    /**
     * The untyped entry point casts its argument, so anything other than
     * BackgroundFilterCategoryData throws ClassCastException.
     */
    @Override
    public Object map(Object backgroundFilterCategoryData) {
        return toBackgroundCategoryItem((BackgroundFilterCategoryData) backgroundFilterCategoryData);
    }

    // 将背景滤镜分类数据类转换为实体类
    public BackgroundFilterCategoryEntity toBackgroundCategoryItem(BackgroundFilterCategoryData data) {
        return new BackgroundFilterCategoryEntity(data.getCategoryId(), data.getCategoryName());
    }

}
