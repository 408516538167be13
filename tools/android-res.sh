#!/usr/bin/env bash
# Android build steps Maven has no plugin for here (called by the pom in generate-sources):
#  1. mirrors src/main/java into target/src-built, leaving out the pom's exclusion list (BUILD_EXCLUDES);
#  2. unpacks the AARs (copied by maven-dependency-plugin) and puts their classes on the class paths;
#  3. unpacks the PullToRefresh apklib (Java sources + res);
#  4. runs Debian's aapt: R for the app, com.example.hunzhi and each library package, and the resources apk;
#  5. writes Robolectric's test_config.properties.
# Usage: android-res.sh BASEDIR TARGETDIR
set -euo pipefail
base=$1
t=$2
aapt=${AAPT:-aapt}
fwres=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
extra=${EXTRA_R_PACKAGES:-com.example.hunzhi}

unpack() { # zip dir
    mkdir -p "$2"
    if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

# 1. sources that are in the build
rm -rf "$t/src-built"
mkdir -p "$t/src-built"
excl=()
for p in ${BUILD_EXCLUDES:-}; do excl+=("--exclude=./$p"); done
tar -C "$base/src/main/java" -cf - "${excl[@]}" . | tar -C "$t/src-built" -xf -

# 2. AARs
mkdir -p "$t/aar-unpacked" "$t/classes" "$t/test-classes"
for scope in main test; do
    dest=$t/classes
    [ "$scope" = test ] && dest=$t/test-classes
    for aar in "$t"/aar/$scope/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        d=$t/aar-unpacked/$name
        if [ ! -f "$d/.done" ]; then
            rm -rf "$d"
            unpack "$aar" "$d"
            for j in "$d/classes.jar" "$d"/libs/*.jar; do
                if [ -f "$j" ]; then unpack "$j" "$dest"; fi
            done
            # aapt v1 doesn't know aapt2's <id name=""/> nor the API 31 attribute android:lStar
            if [ -d "$d/res" ]; then
                { grep -rlE '<id name=|android:lStar' "$d/res" || true; } | while read -r f; do
                    sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
                        -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' "$f"
                done
            fi
            touch "$d/.done"
        fi
    done
done
rm -f "$t/classes/META-INF/MANIFEST.MF" "$t/test-classes/META-INF/MANIFEST.MF"

# 3. the PullToRefresh apklib
for apklib in "$t"/aar/main/*.apklib; do
    [ -e "$apklib" ] || continue
    d=$t/aar-unpacked/$(basename "$apklib" .apklib)
    [ -f "$d/.done" ] || { rm -rf "$d"; unpack "$apklib" "$d"; touch "$d/.done"; }
    mkdir -p "$t/generated-sources/ptr"
    cp -r "$d/src/." "$t/generated-sources/ptr/"
done

# 4. aapt
resdirs=(-S "$base/src/main/res")
[ -d "$base/stubs/res" ] && resdirs+=(-S "$base/stubs/res")
pkgs=$extra
for d in "$t"/aar-unpacked/*/; do
    [ -d "$d/res" ] || continue
    resdirs+=(-S "$d/res")
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    if [ -n "$p" ]; then pkgs="$pkgs:$p"; fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
sig=$( (echo "$pkgs"; find "$base/src/main/AndroidManifest.xml" "$base/src/main/res" "$base/stubs/res" "$base/src/main/assets" \
    -type f -printf "%p %T@ %s\n" 2>/dev/null || true) | md5sum | cut -d' ' -f1)
if [ "$(cat "$t/aapt.sig" 2>/dev/null)" != "$sig" ] || [ ! -f "$t/resources.ap_" ]; then
    rm -rf "$t/generated-sources/r"
    mkdir -p "$t/generated-sources/r"
    "$aapt" package -f -m --auto-add-overlay --no-version-vectors \
        -M "$base/src/main/AndroidManifest.xml" -I "$fwres" "${resdirs[@]}" "${assets[@]}" \
        -J "$t/generated-sources/r" --extra-packages "$pkgs" -F "$t/resources.ap_"
    echo "$sig" > "$t/aapt.sig"
fi

# 5. Robolectric's binary resources
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.hunzhi.app
EOF
