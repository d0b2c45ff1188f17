package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // The app module's mapper joins every module mapper through collectDependencies(); it is
    // loaded by name, so a build that leaves it out still starts and only misses its layouts.
    addMapper("com.lanmenex.smartlife.DataBinderMapperImpl");
  }
}
