#!/bin/sh
# Puts the classes of the AARs that Maven copied to target/aar on the class paths, and makes R
# (for the app and every AAR's package) and the resource APK that Robolectric loads, with aapt.
set -e
target=target
res=""; pkgs=""
for scope in compile runtime test; do
    [ -d $target/aar/$scope ] || continue
    out=$target/classes
    [ $scope = test ] && out=$target/test-classes
    mkdir -p $out
    for aar in $target/aar/$scope/*.aar; do
        dir=$target/aar-unpacked/$(basename $aar .aar)
        rm -rf $dir; mkdir -p $dir
        unzip -q -o $aar -d $dir
        for jar in $dir/classes.jar $dir/libs/*.jar; do
            # exit 11: an empty jar, nothing to unpack
            [ ! -f $jar ] || unzip -q -o $jar -d $out -x 'META-INF/*' || [ $? = 11 ]
        done
        if [ $scope != test ]; then
            [ -d $dir/res ] && res="$res -S $dir/res"
            pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml | head -n 1)"
        fi
    done
done
mkdir -p $target/generated-sources/r $target/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}" \
    -J $target/generated-sources/r -F $target/resources.ap_
{
    echo "android_merged_manifest=$PWD/src/main/AndroidManifest.xml"
    echo "android_resource_apk=$PWD/$target/resources.ap_"
    echo "android_custom_package=com.miritix.apphibernation"
} > $target/test-classes/com/android/tools/test_config.properties
