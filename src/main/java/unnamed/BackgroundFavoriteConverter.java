/*
 * Converts between stored favorite background-filter records and the in-memory filter entity, in
 * both directions. forward and backward are the untyped entry points of the mapper base class;
 * each casts its argument and delegates to toModel or toData. toModel builds an optional rich name
 * from the label title, description and label list, treating blank text as absent. toData flattens
 * the rich name back into title, description and a label list, and fills the remaining stored
 * fields with fixed values.
 */
package unnamed;

import kotlin.collections.CollectionsKt;

import com.solvavan.riza.data.data.BackgroundFavoriteFilterData;
import com.solvavan.riza.data.data.BackgroundFilterData;

import java.util.ArrayList;
import java.util.List;

public final class BackgroundFavoriteConverter extends ValueMapper {

    /**
     * Casts without a check, so any argument that is not a BackgroundFavoriteFilterData fails with
     * ClassCastException.
     */
    @Override
    public Object forward(Object backgroundFavoriteFilterData) {
        return toModel((BackgroundFavoriteFilterData) backgroundFavoriteFilterData);
    }

    @Override
    public Object backward(Object backgroundFilterEntity) {
        return toData((BackgroundFilterEntity) backgroundFilterEntity);
    }

    public BackgroundFilterEntity toModel(final BackgroundFavoriteFilterData backgroundFavoriteFilterData) {
        final var filterId = backgroundFavoriteFilterData.getFilterId();
        final var filterName = backgroundFavoriteFilterData.getFilterName();
        final var preview = backgroundFavoriteFilterData.getPreview();
        final var url = backgroundFavoriteFilterData.getUrl();
        RichText richName = null;
        final var labelTitle = backgroundFavoriteFilterData.getLabelTitle();
        // A rich name exists only when the label title is non-null and not blank; otherwise
        // richName stays null and the description and label list are never read.
        if (labelTitle != null) {
            var title = labelTitle;
            if (kotlin.text.StringsKt.isBlank(title)) {
                title = null;
            }
            if (title != null) {
                var desc = backgroundFavoriteFilterData.getLabelDesc();
                // A blank description becomes null but still leaves the rich name in place.
                if (desc != null && kotlin.text.StringsKt.isBlank(desc)) {
                    desc = null;
                }
                final Iterable<BackgroundFilterData.Label> labelList = (Iterable<BackgroundFilterData.Label>) backgroundFavoriteFilterData.getLabelList();
                final List destination = new ArrayList();
                for (final BackgroundFilterData.Label label : labelList) {
                    var name = label.getName();
                    // Labels with a blank name are dropped: labels named "A" and "  " yield a
                    // single RichNameLabel.
                    if (kotlin.text.StringsKt.isBlank(name)) {
                        name = null;
                    }
                    RichText.RichNameLabel item = null;
                    if (name != null) {
                        final var color = label.getColor();
                        // A missing color becomes 0 rather than going through parseHexColor.
                        item = new RichText.RichNameLabel(name, color != null ? Values.parseHexColor(color) : 0);
                    }
                    if (item != null) {
                        destination.add(item);
                    }
                }
                richName = new RichText(title, desc, destination);
            }
        }
        // The second value, the true flag and the empty ProductInfo are fixed here for every
        // favorite and are not read from the stored record.
        return new BackgroundFilterEntity(filterId, -9223372036854775807L, filterName, preview, url, richName, true, ProductInfo.empty());
    }

    /**
     * The rich name is read three times, once each for the title, the labels and the description.
     * With no rich name, these come out as null, an empty list and null.
     */
    public BackgroundFavoriteFilterData toData(final BackgroundFilterEntity backgroundFilterEntity) {
        final var id = backgroundFilterEntity.getId();
        final var name = backgroundFilterEntity.getName();
        final var previewUrl = backgroundFilterEntity.getPreviewUrl();
        final var downloadUrl = backgroundFilterEntity.getDownloadUrl();
        final var richName = backgroundFilterEntity.getRichName();
        String desc = null;
        String title;
        if (richName != null) {
            title = richName.getTitle();
        }
        else {
            title = null;
        }
        final var richName2 = backgroundFilterEntity.getRichName();
        List filterLabels;
        List labels;
        if (richName2 != null && (labels = richName2.getLabels()) != null) {
            // Presized to the label count when labels is a Collection, and to 10 otherwise.
            filterLabels = new ArrayList(CollectionsKt.collectionSizeOrDefault(labels, 10));
            for (final RichText.RichNameLabel label : (Iterable<RichText.RichNameLabel>) labels) {
                // Each color int is turned back into a string by Values.formatHexColor, so a label
                // that had no color is written back as the formatted 0.
                filterLabels.add(new BackgroundFilterData.Label(label.getName(), Values.formatHexColor(label.getColor())));
            }
        }
        else {
            filterLabels = CollectionsKt.emptyList();
        }
        final var richName3 = backgroundFilterEntity.getRichName();
        if (richName3 != null) {
            desc = richName3.getDesc();
        }
        // Only the id, name, both URLs, title, labels and description come from the entity; the
        // first long, the empty string, 1 and 0 are constants.
        return new BackgroundFavoriteFilterData(0L, id, name, previewUrl, downloadUrl, "", 1, 0, title, filterLabels, desc);
    }
}
