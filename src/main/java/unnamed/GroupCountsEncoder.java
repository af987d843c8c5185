/*
 * Provides a singleton object encoder for three counters, totalGroups, addedGroups and
 * removedGroups. Its class initializer builds a field descriptor for each counter, with a property
 * tagged 1, 2 and 3 by an EncoderBuilder. encode checks its first argument with ValueChecks and
 * casts its second argument to ObjectEncoderContext.
 */
package unnamed;

public final class GroupCountsEncoder implements ObjectEncoder {
    public static final GroupCountsEncoder INSTANCE = new GroupCountsEncoder();

    static {
        FieldDescriptor.Builder totalGroupsBuilder = FieldDescriptor.builder("totalGroups");
        EncoderBuilder totalGroupsEncoder = new EncoderBuilder();
        // Tags follow declaration order, totalGroups 1, addedGroups 2 and removedGroups 3, so each
        // counter gets a distinct number.
        totalGroupsEncoder.tag(1);
        totalGroupsBuilder.withProperty(totalGroupsEncoder.build()).build();

        FieldDescriptor.Builder addedGroupsBuilder = FieldDescriptor.builder("addedGroups");
        EncoderBuilder addedGroupsEncoder = new EncoderBuilder();
        addedGroupsEncoder.tag(2);
        addedGroupsBuilder.withProperty(addedGroupsEncoder.build()).build();

        FieldDescriptor.Builder removedGroupsBuilder = FieldDescriptor.builder("removedGroups");
        EncoderBuilder removedGroupsEncoder = new EncoderBuilder();
        removedGroupsEncoder.tag(3);
        removedGroupsBuilder.withProperty(removedGroupsEncoder.build()).build();
    }

    @Override
    public final void encode(Object obj, Object value) {
        // The check runs before the cast; a second argument that is not an ObjectEncoderContext
        // throws ClassCastException.
        ValueChecks.check(obj);
        ObjectEncoderContext valueObject = (ObjectEncoderContext) value;
        throw null;
    }
}
