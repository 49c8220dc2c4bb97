package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name, as data binding's generator would write it:
 * it hands on to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.normetix.business.DataBinderMapperImpl());
    }
}
