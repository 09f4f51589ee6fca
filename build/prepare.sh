#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs onto the class path, makes R with Debian's aapt,
# generates the Thrift classes with Debian's thrift compiler, and writes Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/main-src
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r $T/generated-sources/thrift $T/test-config/com/android/tools

# 1. AARs, in class-path order (target/deps.txt is dependency:list with sort=false).
res_dirs=() ; packages=()
while read -r coord; do
  IFS=: read -r g a type v scope <<<"$coord"
  [ "$type" = aar ] || continue
  aar=$T/aars/${g//.//}/$a/$v/$a-$v.aar
  dir=$T/aar/$a-$v
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    out=$T/classes; [ "$scope" = test ] && out=$T/test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    if [ -d "$dir/res" ]; then
      # aapt 1 rejects some aapt2-only forms: rewrite them in the unpacked copy.
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's|<id name="([^"]*)"[[:space:]]*/>|<item type="id" name="\1"/>|g' \
        -e 's|(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"|\1|g' \
        -e 's|<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")|<attr \1|g' \
        -e 's|<dimen name="([^"]*)">([0-9.]+%)</dimen>|<item type="dimen" format="fraction" name="\1">\2</item>|g' {} +
      find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -E 's|"@id/|"@+id/|g' {} +
    fi
    touch "$dir/.done"
  fi
  if [ "$scope" != test ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_dirs+=(-S "$dir/res")
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ "$pkg" != com.umeng ] && packages+=("$pkg")
  fi
done < <(grep -E '^ +[^ ]+:[^ ]+:' $T/deps.txt | sed -E 's/^ +//; s/ .*//')

# 2. R and the resource package.
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res \
  "${res_dirs[@]}" -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"

# 3. Thrift: the project's IDL, without -r; existing.thrift's types are the classes already in src/main/java.
rm -rf $T/generated-sources/thrift/*
for f in src/main/thrift/*.thrift; do
  [ "$(basename "$f")" = existing.thrift ] && continue
  thrift --gen java:generated_annotations=suppress -out $T/generated-sources/thrift "$f"
done

# 4. Robolectric's test config.
cat > $T/test-config/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.quaratro.aienglish
EOT
