#!/usr/bin/env bash
# Prepares this machine for the Maven build (idempotent; .ci/run calls it before mvn):
# Debian's aapt v1 and framework-res.apk, then every AAR that pom.xml names unpacked into ~/.m2/aar-unpacked.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  SUDO=""; [ "$(id -u)" = 0 ] || SUDO=sudo
  install() { $SUDO env DEBIAN_FRONTEND=noninteractive apt-get -o DPkg::Lock::Timeout=600 install -y -q aapt android-framework-res; }
  install || { $SUDO apt-get -o DPkg::Lock::Timeout=600 update -q && install; }
fi
python3 build-tools/aars.py
