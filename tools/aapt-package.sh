#!/usr/bin/env bash
# Makes the resource package and the R classes with Debian's aapt: the app's resources first, then the
# resources of the AARs named below (unpacked from AARS_DIR; this aapt reads only these of them), with an R for
# the manifest's package, for every package named in src/main/r-packages.txt, and for each of those AARs' own
# packages (AndroidX code reads its R at run time).
# usage: aapt-package.sh BASEDIR AARS_DIR FRAMEWORK_RES R_DIR OUT_APK
set -euo pipefail
base=$1 aars=$2 framework=$3 rdir=$4 out=$5
res_args=(-S "$base/src/main/res")
packages=$(grep -v '^#' "$base/src/main/r-packages.txt" | grep . || true)
for aar in "$aars"/core-[0-9]*.aar "$aars"/appcompat-resources-*.aar "$aars"/appcompat-[0-9]*.aar "$aars"/fragment-[0-9]*.aar "$aars"/navigation-*.aar "$aars"/coordinatorlayout-[0-9]*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  if unzip -Z1 "$aar" | grep '^res/.' >/dev/null; then
    rm -rf "$aars/res/$name"
    mkdir -p "$aars/res/$name"
    unzip -q -o "$aar" 'res/*' -d "$aars/res/$name"
    # Debian's framework-res predates android:lStar (API 31), which only a styleable mentions.
    find "$aars/res/$name/res" -name '*.xml' -path '*/values*' -exec sed -i '/"android:lStar"/d' {} +
    res_args+=(-S "$aars/res/$name/res")
    package=$(unzip -p "$aar" AndroidManifest.xml | grep -o 'package="[^"]*"' | head -1 | cut -d'"' -f2)
    packages="$packages"$'\n'"$package"
  fi
done
extra=$(printf '%s\n' "$packages" | grep . | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -A "$base/src/main/assets" -I "$framework" -J "$rdir" -F "$out" ${extra:+--extra-packages "$extra"}
