package androidx.databinding;

/**
 * Generated-code form of the data binding compiler's root mapper: DataBindingUtil loads it and it
 * hands each layout to the app module's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.seldeno.picent.DataBinderMapperImpl());
  }
}
