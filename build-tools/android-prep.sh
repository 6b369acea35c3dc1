#!/bin/bash
# Unpacks the AARs Maven resolved and builds R + resources.ap_ with aapt 1 (see shared/android-build.md).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target M=src/main G=target/generated-sources/aapt AP=target/resources.ap_
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools
list() { tr ':' '\n' < "$1" | sed '/^$/d'; }
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
main=$(list $T/aar-main.txt)
S=(-S $M/res) P=()
for f in $(list $T/aar-test.txt); do
  d=$T/aar/$(basename "$f" .aar) out=$T/test-classes
  if grep -qxF "$f" <<<"$main"; then out=$T/classes; fi
  if [ ! -f $d.done ] || [ "$f" -nt $d.done ]; then
    rm -rf $d && unzip -qo "$f" -d $d
    for j in $d/classes.jar $d/libs/*.jar; do [ ! -f "$j" ] || unzip -qo "$j" -d $out; done
    if [ -d $d/res ]; then
      find $d/res -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)" ?/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
      find $d/res -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    touch $d.done
  fi
  if [ $out = $T/classes ]; then
    [ ! -d $d/res ] || S+=(-S $d/res)
    P+=($(pkg $d/AndroidManifest.xml))
  fi
done
A=(); [ -d $M/assets ] && A=(-A $M/assets)
if [ ! -f $AP ] || [ ! -d $G ] || [ -n "$(find $M/AndroidManifest.xml $M/res ${A[1]:-} $T/aar-main.txt -newer $AP 2>/dev/null | head -1)" ]; then
  rm -rf $G $AP && mkdir -p $G
  aapt package -f -m --auto-add-overlay -M $M/AndroidManifest.xml "${S[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${P[*]}")" \
    -J $G "${A[@]}" -F $AP
fi
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$PWD/$M/AndroidManifest.xml" "$PWD/$AP" "$(pkg $M/AndroidManifest.xml)" > $T/test-classes/com/android/tools/test_config.properties
