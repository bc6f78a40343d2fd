#!/usr/bin/env bash
# Build step (run by the pom at generate-sources): unzips the AARs that Maven copied to target/aars,
# puts their classes in target/classes (for javac and the tests) and target/aar-classes (for kotlinc),
# and runs aapt over the app's resources and the libraries' resources: R for the app and each library,
# and target/resources.ap_ for Robolectric.
set -euo pipefail
target=target
# a fresh target/classes: classes compiled against an older R would keep its old ids
rm -rf "$target/aar" "$target/aar-classes" "$target/classes"
mkdir -p "$target/aar" "$target/aar-classes" "$target/classes" "$target/generated-sources/r"
res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    python3 -m zipfile -e "$aar" "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] || continue
        python3 -m zipfile -e "$jar" "$target/aar-classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
# A stand-in whose resources (in stubs/res) carry a library's package has a manifest beside its code naming it
for manifest in $(find stubs -name AndroidManifest.xml); do
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)")
done
cp -r "$target/aar-classes/." "$target/classes/"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res $(for d in stubs/res; do [ -d "$d" ] && echo "-S $d"; done) "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" --extra-packages "$extra" \
    -F "$target/resources.ap_"
# Robolectric reads the app's resources and manifest from here
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.zalrelio.parentalvaluesparent
PROPS
