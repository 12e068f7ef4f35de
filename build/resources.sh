#!/bin/bash
# Unpacks the AAR dependencies onto the class paths and makes R and the resources APK with aapt.
# Called by the build (maven-antrun-plugin) with the target folder.
set -e
target=$1
aars=$target/aar
res_args=()
for scope in main test; do
  [ "$scope" = main ] && classes=$target/classes || classes=$target/test-classes
  mkdir -p "$classes"
  for aar in "$aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=${aar%.aar}
    if [ ! -d "$dir" ]; then
      unzip -q -o "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unzip -q -o "$jar" -d "$classes"
      done
    fi
    [ "$scope" = main ] && [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  done
done
mkdir -p "$target/generated-sources/r"
stub_res=()
[ -d stubs/res ] && stub_res=(-S stubs/res)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${stub_res[@]}" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages com.base.myandroidlibrary:android.support.compat:android.support.mediacompat:android.support.coordinatorlayout \
  -J "$target/generated-sources/r" -F "$target/app-res.ap_"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/app-res.ap_
android_custom_package=com.eltalin.current
PROPS
