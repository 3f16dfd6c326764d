#!/usr/bin/env bash
# Unpacks the AndroidX AARs that Maven copied to target/aar (their classes onto the class path),
# runs Debian's aapt over the app's and the AARs' resources to make R and the resources file,
# and writes the test_config.properties that points Robolectric at the app.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD
t=$top/target
res=()
packages=()
for kind in main test; do
    classes=$t/classes
    [ "$kind" = test ] && classes=$t/test-classes
    mkdir -p "$classes"
    for aar in "$t"/aar/$kind/*.aar; do
        [ -e "$aar" ] || continue
        d=${aar%.aar}
        rm -rf "$d" && mkdir -p "$d"
        (cd "$d" && jar xf "$aar")
        (cd "$classes" && jar xf "$d/classes.jar")
        [ -d "$d/res" ] && res+=(-S "$d/res")
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
        # androidx.core's R is the project's own src/main/java/androidx/core/R.java.
        if [ -s "$d/R.txt" ] && [ "$package" != androidx.core ]; then
            packages+=("$package")
        fi
    done
done
rm -rf "$t/generated-sources/aapt" && mkdir -p "$t/generated-sources/aapt"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/aapt" -F "$t/resources.ap_" \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)"
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.lorsalix.interviewqapp
PROPERTIES
