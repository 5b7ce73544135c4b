#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AARs that maven-dependency-plugin copied to
# target/aars, puts their classes in target/classes, compiles src/main/res with every AAR's res
# through Debian's aapt into target/lobby.ap_, writes R for the app and each library package, and
# points Robolectric at the compiled resources and at the manifest, whose receivers it then registers.
set -euo pipefail
framework_res="$1"
cd "$(dirname "$0")/.."
target=target
gen="$target/generated-sources/r"
rm -rf "$target/aar" "$gen"
mkdir -p "$target/aar" "$target/classes" "$gen" "$target/test-classes/com/android/tools"

res_dirs=()
packages=()
for aar in "$target"/aars/*.aar; do
  dir="$target/aar/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes"
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"; done
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  # androidx.recyclerview's R.java is in the sources, with ids that res/values/public.xml keeps.
  if [ -s "$dir/R.txt" ] && [ "$package" != "androidx.recyclerview" ]; then packages+=("$package"); fi
  if [ -d "$dir/res" ]; then
    # aapt v1 knows no <id name="x"/> shorthand.
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
    res_dirs+=(-S "$dir/res")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework_res" \
  -S src/main/res "${res_dirs[@]}" -J "$gen" --extra-packages "$extra" -F "$target/lobby.ap_"

printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$(pwd)/$target/lobby.ap_" "$(pwd)/src/main/AndroidManifest.xml" \
  > "$target/test-classes/com/android/tools/test_config.properties"
