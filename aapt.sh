#!/bin/sh
# Does at generate-sources what the Android build would: unpacks the AAR libraries' classes into
# target/classes, compiles the app's resources with theirs by Debian's aapt into the apk that
# Robolectric reads, writes R.java for the app and each library, and Robolectric's test config.
set -e
T=target
A=$T/aar
mkdir -p $T/classes/com/android/tools $T/generated-sources/r
res=""
pkgs=""
for f in $A/*.aar; do
	d=${f%.aar}
	unzip -qo $f 'classes.jar' 'res/*' AndroidManifest.xml -d $d 2>/dev/null || true
	[ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes
	[ -d $d/res ] || continue
	# This aapt reads no <id name>, no format on android: attrs, and no undeclared @id in layouts.
	find $d/res -name '*.xml' -path '*/values*' | xargs -r sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
		-e 's#\(<attr name="android:[^"]*"\) format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g'
	find $d/res -name '*.xml' -path '*/layout*' | xargs -r sed -i 's#"@id/#"@+id/#g'
	res="$res -S $d/res"
	pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay --extra-packages "${pkgs#:}" -M src/main/AndroidManifest.xml \
	-S src/main/res $res -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
	-J $T/generated-sources/r -F $T/resources.ap_
cat > $T/classes/com/android/tools/test_config.properties <<END
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.dalnolor.ramcharitmanas
END
