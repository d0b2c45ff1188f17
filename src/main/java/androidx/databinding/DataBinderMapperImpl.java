package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // addMapper(String) takes a package and loads <package>.DataBinderMapperImpl by name when a
    // layout is first looked up. The app module's mapper joins every module mapper through
    // collectDependencies(); a build that leaves it out still starts and only misses its layouts.
    addMapper("com.lanmenex.smartlife");
    // Each module's mapper is named as well, so its layouts bind while the app mapper is left
    // out; once that is in, the mappers it adds again are skipped as already present.
    addMapper("com.lanmenex.smartlife.blemesh");
    addMapper("com.lanmenex.smartlife.common");
    addMapper("com.lanmenex.smartlife.device");
    addMapper("com.lanmenex.smartlife.family");
    addMapper("com.lanmenex.smartlife.login");
    addMapper("com.lanmenex.smartlife.main");
    addMapper("com.lanmenex.smartlife.recource");
    addMapper("com.lanmenex.smartlife.scan");
    addMapper("com.lanmenex.smartlife.smart");
    addMapper("com.lanmenex.smartlife.user");
    addMapper("com.lanmenex.smartlife.weather");
  }
}
