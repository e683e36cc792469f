#!/usr/bin/env bash
# Run by Maven before compiling: unpacks each AAR that target/aar holds, puts its classes into
# target/classes, and has aapt make the R sources (target/r) and the resources (target/app.ap_)
# from src/main/res and every AAR's res/.
set -e
cd target
res=() packages=()
for aar in aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d classes
  [ -d "$dir/res" ] || continue
  # Debian's aapt takes no <id> tag.
  grep -rlZ '<id ' "$dir/res" | xargs -0r sed -i 's/<id /<item type="id" /g'
  res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
mkdir -p r
aapt package -f --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
  -A ../src/main/assets -m -J r -F app.ap_
