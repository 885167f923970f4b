#!/usr/bin/env bash
# Explodes the AARs that Maven copied to target/aars, puts their classes on the class path
# (target/classes), and links all resources with Debian's aapt into target/resources.ap_,
# writing the R classes of every library package (not com.zalvator.app.R, which is committed).
set -euo pipefail
cd "$(dirname "$0")"
capacitor=$1
t=$PWD/target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"

res=(-S src/main/res -S "$capacitor/res")
packages=com.linecorp.linesdk
for aar in "$t"/aars/*.aar; do
    dir=$t/aar/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] || continue
        unzip -q -o "$jar" -d "$t/classes" -x 'META-INF/*'
    done
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -d "$dir/res" ] || continue
    res+=(-S "$dir/res")
    # aapt v1 reads neither <id name=".."/>, a format on an android: attr in a styleable,
    # core's android:lStar (newer than framework-res) nor a forward @id in a layout.
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]+")\s+format="[^"]*"#\1#g' \
        -e 's#<attr\s+format="[^"]*"\s+(name="android:[^"]+")#<attr \1#g' \
        -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' {} +
    find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
done

aapt package -f -m --auto-add-overlay --max-res-version 30 \
    -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
    "${res[@]}" -A "$capacitor/assets" \
    --custom-package com.getcapacitor.android --extra-packages "$packages" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$capacitor/assets
android_custom_package=com.zalvator.app
PROPS
