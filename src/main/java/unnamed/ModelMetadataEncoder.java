/*
 * Singleton encoder config. Its static initializer builds descriptors for nine fields, in order:
 * name, version, source, uri, hash, modelType, size, hasLabelMap and isManifestModel, with
 * protobuf tags 1 through 9. None of the built descriptors is kept in a field. encode checks the
 * value and casts the context.
 */
package unnamed;

public final class ModelMetadataEncoder implements ProtoEncoderConfig {
  public static final ModelMetadataEncoder INSTANCE = new ModelMetadataEncoder();

  static {
    // Every block repeats one pattern: a builder for the field name, a ModelInfoProtobuf with its
    // tag, withProperty, then build. A new field needs a new block with an unused tag, since tags
    // must be unique within the message.
    FieldDescriptor.Builder nameBuilder = FieldDescriptor.builder("name");
    ModelInfoProtobuf nameProtobuf = new ModelInfoProtobuf();
    nameProtobuf.tag(1);
    nameBuilder.withProperty(nameProtobuf.build()).build();
    FieldDescriptor.Builder versionBuilder = FieldDescriptor.builder("version");
    ModelInfoProtobuf versionProtobuf = new ModelInfoProtobuf();
    versionProtobuf.tag(2);
    versionBuilder.withProperty(versionProtobuf.build()).build();
    FieldDescriptor.Builder sourceBuilder = FieldDescriptor.builder("source");
    ModelInfoProtobuf sourceProtobuf = new ModelInfoProtobuf();
    sourceProtobuf.tag(3);
    sourceBuilder.withProperty(sourceProtobuf.build()).build();
    FieldDescriptor.Builder uriBuilder = FieldDescriptor.builder("uri");
    ModelInfoProtobuf uriProtobuf = new ModelInfoProtobuf();
    uriProtobuf.tag(4);
    uriBuilder.withProperty(uriProtobuf.build()).build();
    FieldDescriptor.Builder hashBuilder = FieldDescriptor.builder("hash");
    ModelInfoProtobuf hashProtobuf = new ModelInfoProtobuf();
    hashProtobuf.tag(5);
    hashBuilder.withProperty(hashProtobuf.build()).build();
    FieldDescriptor.Builder modelTypeBuilder = FieldDescriptor.builder("modelType");
    ModelInfoProtobuf modelTypeProtobuf = new ModelInfoProtobuf();
    modelTypeProtobuf.tag(6);
    modelTypeBuilder.withProperty(modelTypeProtobuf.build()).build();
    FieldDescriptor.Builder sizeBuilder = FieldDescriptor.builder("size");
    ModelInfoProtobuf sizeProtobuf = new ModelInfoProtobuf();
    sizeProtobuf.tag(7);
    sizeBuilder.withProperty(sizeProtobuf.build()).build();
    FieldDescriptor.Builder hasLabelMapBuilder = FieldDescriptor.builder("hasLabelMap");
    ModelInfoProtobuf hasLabelMapProtobuf = new ModelInfoProtobuf();
    hasLabelMapProtobuf.tag(8);
    hasLabelMapBuilder.withProperty(hasLabelMapProtobuf.build()).build();
    FieldDescriptor.Builder isManifestModelBuilder = FieldDescriptor.builder("isManifestModel");
    ModelInfoProtobuf isManifestModelProtobuf = new ModelInfoProtobuf();
    isManifestModelProtobuf.tag(9);
    isManifestModelBuilder.withProperty(isManifestModelProtobuf.build()).build();
  }

  @Override
  public final void encode(Object obj, Object obj2) {
    ValueChecks.check(obj);
    // The cast throws ClassCastException if the context is not an ObjectEncoderContext.
    ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
    throw null;
  }
}
