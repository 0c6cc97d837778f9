#!/bin/bash
# Build step (called by Maven in generate-sources): unpacks the AAR dependencies that
# maven-dependency-plugin copied to target/aars, puts their classes into target/classes, runs
# Debian's aapt to make R and target/resources.ap_, and writes the file Robolectric reads to find
# the manifest and the resources.
set -euo pipefail
cd "$(dirname "$0")"
root=$PWD
out=$root/target
rm -rf "$out/aar" "$out/generated-sources/r"
mkdir -p "$out/aar" "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"

res=()
for aar in "$out"/aars/*.aar; do
    dir=$out/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out/classes"; fi
    done
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages android.support.v7.appcompat:android.support.compat:android.support.v7.recyclerview \
    -J "$out/generated-sources/r" -F "$out/resources.ap_"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
EOF
